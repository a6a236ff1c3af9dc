/*
 * Holds a parsed arithmetic node: two operand expressions and the operator between them, set once
 * at construction and only read back through the getters; it evaluates nothing itself.
 */
package DranoVio;

/**
 * An arithmetic operation: left + - * / % right.
 */
public class BinaryOperation extends Expression {
    private final Expression left;
    private final ArithmeticOperator operator;
    private final Expression right;

    public BinaryOperation(Expression left, ArithmeticOperator operator, Expression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public Expression getLeft() {
        return left;
    }

    public ArithmeticOperator getOperator() {
        return operator;
    }

    public Expression getRight() {
        return right;
    }
}
