package DranoVio;

/**
 * A node of a query plan, built over the parsed statement part it came from.
 */
public abstract class Node {
    private final Object source;

    protected Node(Object source) {
        this.source = source;
    }

    /**
     * The parsed part this node was built from; null for a node that only groups others.
     */
    public Object getSource() {
        return source;
    }

    /**
     * Gives the node the sort columns the plan above it needs.
     */
    public abstract void prepare(ColumnList<Ordering> references);

    public abstract ColumnList<Ordering> getColumns();

    public abstract void accept(Visitor visitor) throws Exception;
}
