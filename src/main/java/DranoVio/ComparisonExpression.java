package DranoVio;

/**
 * A comparison: left op right.
 */
public class ComparisonExpression extends Clause {
    private final Expression left;
    private final ComparisonOperator operator;
    private final String operatorText;
    private final Expression right;

    public ComparisonExpression(Expression left, ComparisonOperator operator, Expression right) {
        // The text here is the enum's symbol. CUSTOM has no symbol, so custom operators come
        // through the String constructor instead.
        this(left, operator, operator.getSymbol(), right);
    }

    /**
     * A comparison with an operator from the SQLDialectCustomCompareOp setting.
     */
    public ComparisonExpression(Expression left, String customOperator, Expression right) {
        // The operator stays CUSTOM whatever the text is, even "="; only getOperatorText() carries
        // the actual operator.
        this(left, ComparisonOperator.CUSTOM, customOperator, right);
    }

    private ComparisonExpression(Expression left, ComparisonOperator operator, String operatorText, Expression right) {
        this.left = left;
        this.operator = operator;
        this.operatorText = operatorText;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public ComparisonOperator getOperator() {
        return operator;
    }

    /**
     * The operator as SQL text; for CUSTOM, the operator as the setting lists it.
     */
    public String getOperatorText() {
        return operatorText;
    }

    public Expression getRight() {
        return right;
    }
}
