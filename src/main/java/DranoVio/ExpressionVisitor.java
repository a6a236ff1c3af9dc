package DranoVio;

/**
 * Visits named nodes of a parsed expression.
 */
public interface ExpressionVisitor {
    /**
     * Declared to throw any exception, which passes to the caller of the visit.
     */
    void visit(DatabaseObject node) throws Exception;
}
