package DranoVio;

/**
 * A SELECT in parentheses used as a value or as the list of IN, or a single row of values.
 */
public class SubQuery extends Expression {
    /**
     * Exactly one of select and row is non-null, depending on which constructor built the object.
     */
    private final SelectStatement select;
    private final RowValue row;

    public SubQuery(SelectStatement select) {
        this.select = select;
        this.row = null;
    }

    public SubQuery(RowValue row) {
        this.select = null;
        this.row = row;
    }

    /**
     * The SELECT, or null for a subquery over a row.
     */
    public SelectStatement getSelect() {
        return select;
    }

    /**
     * The row, or null for a subquery over a SELECT.
     */
    public RowValue getRow() {
        return row;
    }
}
