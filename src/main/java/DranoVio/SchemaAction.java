package DranoVio;

/**
 * One change of an ALTER TABLE: its kind, the columns it adds or changes, and its IF EXISTS,
 * IF NOT EXISTS and CASCADE flags.
 */
public abstract class SchemaAction {
    private final ActionType type;
    private final ColumnList<ColumnDefinition> columns;
    private final boolean ifExists;
    private final boolean ifNotExists;
    private final boolean cascade;

    /**
     * The column list is kept as given, not copied, so later changes the caller makes to it show
     * through getColumns; null is not rejected.
     */
    protected SchemaAction(ActionType type, ColumnList<ColumnDefinition> columns, boolean ifExists,
            boolean ifNotExists, boolean cascade) {
        this.type = type;
        this.columns = columns;
        this.ifExists = ifExists;
        this.ifNotExists = ifNotExists;
        this.cascade = cascade;
    }

    public ActionType getType() {
        return type;
    }

    public ColumnList<ColumnDefinition> getColumns() {
        return columns;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public boolean isCascade() {
        return cascade;
    }
}
