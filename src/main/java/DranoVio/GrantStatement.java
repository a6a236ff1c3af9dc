package DranoVio;

import java.util.List;

/**
 * GRANT privileges ON [TABLE|FUNCTION|PROCEDURE] object TO user, ... or REVOKE privileges ON ...
 * FROM user, ...; the object is null for ON *.* (every object).
 */
public class GrantStatement extends SqlStatement {
    /**
     * True for REVOKE, where users are the ones after FROM instead of TO.
     */
    private final boolean revoke;
    private final List<String> privileges;
    private final ObjectKind kind;
    /**
     * Null for ON *.*, so readers must treat null as every object.
     */
    private final TableSource object;
    private final List<String> users;

    public GrantStatement(boolean revoke, List<String> privileges, ObjectKind kind, TableSource object,
            List<String> users) {
        this.revoke = revoke;
        this.privileges = privileges;
        this.kind = kind;
        this.object = object;
        this.users = users;
    }

    public boolean isRevoke() {
        return revoke;
    }

    public List<String> getPrivileges() {
        return privileges;
    }

    public ObjectKind getKind() {
        return kind;
    }

    public TableSource getObject() {
        return object;
    }

    public List<String> getUsers() {
        return users;
    }
}
