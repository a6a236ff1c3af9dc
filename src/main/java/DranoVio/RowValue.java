package DranoVio;

/**
 * A row of values (a, b) that stands as one value, as a subquery of one row does.
 */
public class RowValue extends Expression {
    private final Expression[] values;

    public RowValue(Expression[] values) {
        this.values = values;
    }

    public Expression[] getValues() {
        return values;
    }
}
