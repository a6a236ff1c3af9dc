/*
 * Holds the target table and the one schema action of an ALTER TABLE, both fixed at construction
 * and read through getters.
 */
package DranoVio;

/**
 * ALTER TABLE table action.
 */
public class AlterTableStatement extends SqlStatement {
    private final TableSource table;
    private final SchemaAction action;

    public AlterTableStatement(TableSource table, SchemaAction action) {
        this.table = table;
        this.action = action;
    }

    public TableSource getTable() {
        return table;
    }

    public SchemaAction getAction() {
        return action;
    }
}
