package DranoVio;

/**
 * A row constructor ROW(a, b) in an expression.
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
