package DranoVio;

/**
 * A query on its way through the engine: the parsed statement and the rows it reads.
 */
public class RewriteContext {

  private final SelectQuery query;
  private final RowSource rowSource;
  private final ExecutionMetadata executionMetadata = new ExecutionMetadata(false);

  public RewriteContext(SelectQuery query, RowSource rowSource) {
    this.query = query;
    this.rowSource = rowSource;
  }

  public SelectStatement getSelect() {
    return query.getStatement();
  }

  public RowSource getRowSource() {
    return rowSource;
  }

  public ExecutionMetadata getExecutionMetadata() {
    return executionMetadata;
  }

  /** Whether two column names of the function's rows name the same column. */
  public boolean isSameColumn(FunctionInfo function, String name1, String name2) {
    return name1 != null && name1.equalsIgnoreCase(name2);
  }
}
