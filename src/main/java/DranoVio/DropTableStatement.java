/*
 * Holds the parts of a parsed DROP TABLE, fixed at construction: the table to remove and whether
 * IF EXISTS was written.
 */
package DranoVio;

/**
 * DROP TABLE [IF EXISTS] table.
 */
public class DropTableStatement extends SqlStatement {
    private final TableSource table;
    private final boolean ifExists;

    public DropTableStatement(TableSource table, boolean ifExists) {
        this.table = table;
        this.ifExists = ifExists;
    }

    public TableSource getTable() {
        return table;
    }

    public boolean isIfExists() {
        return ifExists;
    }
}
