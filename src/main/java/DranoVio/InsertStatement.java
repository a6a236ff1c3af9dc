package DranoVio;

import java.util.List;

/**
 * INSERT INTO table [(columns)] VALUES (values)[, (values) ...]. Without a column list the column
 * names list is empty and values go to the table's columns in order.
 */
public class InsertStatement extends SqlStatement {
    private final TableSource table;
    private final List<String> columns;
    /**
     * One expression list per VALUES tuple, in statement order. Each lines up with columns, or
     * with the table's column order when columns is empty.
     */
    private final List<ColumnList<Expression>> rows;

    public InsertStatement(TableSource table, List<String> columns, List<ColumnList<Expression>> rows) {
        this.table = table;
        this.columns = columns;
        this.rows = rows;
    }

    public TableSource getTable() {
        return table;
    }

    public List<String> getColumns() {
        return columns;
    }

    public List<ColumnList<Expression>> getRows() {
        return rows;
    }
}
