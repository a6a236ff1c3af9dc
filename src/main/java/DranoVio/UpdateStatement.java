/*
 * An immutable result of parsing an UPDATE. The column and value lists are stored as given, not
 * copied, so whoever builds one must keep them the same length and not change them afterwards.
 */
package DranoVio;

import java.util.List;

/**
 * UPDATE table SET column = value, ... [WHERE condition]; getValues().get(i) is the value of
 * getColumns().get(i).
 */
public class UpdateStatement extends SqlStatement {
    private final TableSource table;
    private final List<String> columns;
    /**
     * Same order as columns: SET a = 1, b = 2 gives columns [a, b] and values [1, 2].
     */
    private final List<Expression> values;
    private final Clause where;

    public UpdateStatement(TableSource table, List<String> columns, List<Expression> values, Clause where) {
        this.table = table;
        this.columns = columns;
        this.values = values;
        this.where = where;
    }

    public TableSource getTable() {
        return table;
    }

    public List<String> getColumns() {
        return columns;
    }

    public List<Expression> getValues() {
        return values;
    }

    public Clause getWhere() {
        return where;
    }
}
