package DranoVio;

/**
 * A column named in a statement, optionally qualified by its table ("t.col") and aliased. The name
 * "*" stands for all columns.
 */
public class ColumnExpression extends DatabaseObject {
    private final TableSource table;

    public ColumnExpression(String name, String alias) {
        // A bare column has no qualifying table, so getSchema() gives null.
        this(null, name, alias);
    }

    public ColumnExpression(TableSource table, String name, String alias) {
        super(name, alias, true);
        this.table = table;
    }

    /**
     * The qualifying table, or null for a bare column name.
     */
    @Override
    public TableSource getSchema() {
        return table;
    }

    @Override
    public boolean matchesName(String name) {
        // A column answers to its alias as well as its name, with case ignored either way.
        return StringUtil.equalsIgnoreCase(getName(), name) || StringUtil.equalsIgnoreCase(getAlias(), name);
    }
}
