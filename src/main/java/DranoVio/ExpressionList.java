package DranoVio;

/**
 * A parenthesised list of expressions: the values of IN (...) or a row value (a, b).
 */
public class ExpressionList extends Expression {
    private final Expression[] items;

    public ExpressionList(Expression[] items) {
        // The array is kept as given, not copied.
        this.items = items;
    }

    public Expression[] getItems() {
        return items;
    }
}
