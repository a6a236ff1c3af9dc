package DranoVio;

/**
 * Rebuilds a condition tree through substitute(), which subclasses override to replace a clause;
 * AND/OR and NOT nodes are rebuilt only when a child changed.
 */
public class ClauseTransformer {

    public Clause transform(Clause clause) throws Exception {
        // null passes through unchanged.
        return clause == null ? null : substitute(clause);
    }

    protected Clause substitute(Clause clause) throws Exception {
        if (clause instanceof RangeExpression) {
            RangeExpression range = (RangeExpression) clause;
            // child goes back through substitute, so an override applies at every depth.
            Expression left = child(range.getLeft());
            Expression right = child(range.getRight());
            // Compares by identity: an unchanged subtree returns the same node, so callers can
            // detect no change with ==.
            if (left != range.getLeft() || right != range.getRight()) {
                return new RangeExpression(left, range.getOperator(), right);
            }
        } else if (clause instanceof UnaryExpression) {
            UnaryExpression not = (UnaryExpression) clause;
            Expression operand = child(not.getOperand());
            if (operand != not.getOperand()) {
                return new UnaryExpression(operand);
            }
        }
        return clause;
    }

    private Expression child(Expression e) throws Exception {
        // Operands that are not clauses are returned as they are.
        return e instanceof Clause ? substitute((Clause) e) : e;
    }
}
