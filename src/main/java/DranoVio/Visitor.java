package DranoVio;

/**
 * Visits the nodes of a query plan.
 */
public interface Visitor {
    /**
     * Handles one node of the plan; it may throw any exception.
     */
    void visit(Node node) throws Exception;
}
