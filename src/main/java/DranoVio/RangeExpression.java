/*
 * An immutable clause that joins two expressions with a RangeOperator; its three fields are set
 * once in the constructor and are only read after that.
 */
package DranoVio;

/**
 * left AND right, or left OR right.
 */
public class RangeExpression extends Clause {
    private final Expression left;
    private final RangeOperator operator;
    private final Expression right;

    public RangeExpression(Expression left, RangeOperator operator, Expression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public RangeOperator getOperator() {
        return operator;
    }

    public Expression getRight() {
        return right;
    }
}
