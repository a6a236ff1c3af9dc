/*
 * Holds a ROW constructor's value expressions in written order; getValues returns the stored array
 * itself.
 */
package DranoVio;

/**
 * ROW(a, b, ...): a row constructor.
 */
public class RowExpression extends Expression {
    private final Expression[] values;

    public RowExpression(Expression[] values) {
        this.values = values;
    }

    public Expression[] getValues() {
        return values;
    }
}
