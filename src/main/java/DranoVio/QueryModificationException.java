package DranoVio;

/**
 * Signals that the query has to be modified before it can be executed.
 */
public class QueryModificationException extends Exception {
    /**
     * Reason and detail are set only by the constructor and have no setters.
     */
    private QueryModificationReason reason;
    private Object detail;

    /**
     * Constructs a QueryModificationException.
     */
    public QueryModificationException(QueryModificationReason reason, Object detail) {
        this.reason = reason;
        this.detail = detail;
    }

    /**
     * Returns the reason why this exception occurred.
     */
    public QueryModificationReason getReason() {
        return this.reason;
    }

    /**
     * Returns the detail on the reason why this exception occurred.
     */
    public Object getDetail() {
        return this.detail;
    }

    /**
     * Returns the text form of this exception.
     */
    @Override
    public String toString() {
        // The text shows only the reason; the detail is left out.
        return "Internal query modification error: " + this.reason;
    }

    /**
     * Enumerates the various reasons that a query modification would need
     * to take place.
     */
    public enum QueryModificationReason {
        /**
         * JOIN_INVERSION, JOIN_SUBQUERY_FILTER_EXECUTION and MERGE_JOIN_IMPOSSIBLE name fixed
         * cases; CUSTOM_MODIFICATION covers any other case.
         */
        JOIN_INVERSION,

        JOIN_SUBQUERY_FILTER_EXECUTION,

        MERGE_JOIN_IMPOSSIBLE,

        CUSTOM_MODIFICATION
    }
}
