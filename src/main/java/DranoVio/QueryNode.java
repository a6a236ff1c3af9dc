package DranoVio;

/**
 * Base of the statements that produce rows.
 */
public abstract class QueryNode extends SqlStatement {

    protected void copyFrom(QueryNode source) {
        // Only the parameters are taken from source.
        setParameters(source.getParameters());
    }
}
