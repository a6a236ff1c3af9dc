package DranoVio;

/**
 * left IS [NOT] DISTINCT FROM right; negated for IS NOT DISTINCT FROM.
 */
public class DistinctExpression extends Clause {
    private final Expression left;
    private final Expression right;
    /**
     * In SQL, IS [NOT] DISTINCT FROM treats two NULLs as equal, unlike = and <>.
     */
    private final boolean negated;

    public DistinctExpression(Expression left, Expression right, boolean negated) {
        this.left = left;
        this.right = right;
        this.negated = negated;
    }

    public Expression getLeft() {
        return left;
    }

    public Expression getRight() {
        return right;
    }

    public boolean isNegated() {
        return negated;
    }
}
