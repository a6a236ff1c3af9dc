package DranoVio;

/**
 * An ORDER BY item: a column, alias, position or expression, ascending or descending.
 */
public class Ordering {
    private final Expression expression;
    /**
     * true for DESC; false means ascending.
     */
    private final boolean descending;

    public Ordering(Expression expression, boolean descending) {
        this.expression = expression;
        this.descending = descending;
    }

    public Expression getExpression() {
        return expression;
    }

    public boolean isDescending() {
        return descending;
    }
}
