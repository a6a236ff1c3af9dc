/*
 * Holds the parts of a parsed DELETE: the target table and its WHERE clause, both fixed at
 * construction.
 */
package DranoVio;

/**
 * DELETE FROM table [WHERE condition].
 */
public class DeleteStatement extends SqlStatement {
    private final TableSource table;
    private final Clause where;

    public DeleteStatement(TableSource table, Clause where) {
        this.table = table;
        this.where = where;
    }

    public TableSource getTable() {
        return table;
    }

    public Clause getWhere() {
        return where;
    }
}
