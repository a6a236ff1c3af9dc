package DranoVio;

/**
 * A SELECT in parentheses used as a value or as the list of IN.
 */
public class SubQuery extends Expression {
    private final SelectStatement select;

    public SubQuery(SelectStatement select) {
        this.select = select;
    }

    public SelectStatement getSelect() {
        return select;
    }
}
