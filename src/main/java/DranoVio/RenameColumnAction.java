/*
 * Schema action that records a column rename as its old and new column objects, passing the
 * RENAME_COLUMN type, an empty column list and three false flags to SchemaAction.
 */
package DranoVio;

public final class RenameColumnAction extends SchemaAction {
    private final DatabaseObject oldColumn;
    private final DatabaseObject newColumn;

    public RenameColumnAction(final DatabaseObject oldColumn, final DatabaseObject newColumn) {
        super(ActionType.RENAME_COLUMN, new ColumnList<ColumnDefinition>(), false, false, false);
        this.oldColumn = oldColumn;
        this.newColumn = newColumn;
    }

    public DatabaseObject getOldColumn() {
        return this.oldColumn;
    }

    public DatabaseObject getNewColumn() {
        return this.newColumn;
    }
}
