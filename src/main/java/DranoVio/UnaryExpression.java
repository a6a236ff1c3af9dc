package DranoVio;

/**
 * NOT operand. (Unary minus is the function NEGATE.)
 */
public class UnaryExpression extends Clause {
    private final Expression operand;

    public UnaryExpression(Expression operand) {
        // The operand that NOT negates.
        this.operand = operand;
    }

    public Expression getOperand() {
        return operand;
    }
}
