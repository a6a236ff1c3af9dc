package DranoVio;

/**
 * A SELECT in parentheses used as a value or as the list of IN.
 */
public class SubQuery extends Expression {
    private final SelectStatement select;

    private RowValue row;

    public SubQuery(SelectStatement select) {
        this.select = select;
    }

    /** A subquery of the one row given. */
    public SubQuery(RowValue row) {
        this((SelectStatement) null);
        this.row = row;
    }

    public RowValue getRow() {
        return row;
    }

    public SelectStatement getSelect() {
        return select;
    }
}
