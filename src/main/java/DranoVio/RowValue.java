package DranoVio;

/**
 * One row of values; a SubQuery over it yields that single row.
 */
public class RowValue extends Expression {
    private final Expression[] values;

    public RowValue(Expression[] values) {
        // The array is kept as given, not copied, and getValues returns that same array.
        this.values = values;
    }

    public Expression[] getValues() {
        return values;
    }
}
