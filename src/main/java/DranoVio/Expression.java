package DranoVio;

/**
 * Base of every node of a parsed SQL expression.
 */
public abstract class Expression implements Cloneable {

    /**
     * The constant value of a literal node; null for any other node.
     */
    public TypedValue getValue() {
        return null;
    }

    /**
     * The type the parser can tell without data; unknown for most nodes.
     */
    public TypedValue resolveType() {
        return TypedValue.unknown();
    }

    /**
     * Subclasses copy their own mutable fields here so that a clone shares none with its source;
     * the base class has none.
     */
    protected void copyFrom(Expression source) {
    }

    @Override
    public Expression clone() {
        try {
            // Cannot throw, because the class implements Cloneable; the catch only satisfies the
            // compiler.
            Expression copy = (Expression) super.clone();
            copy.copyFrom(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
