package DranoVio;

/**
 * A statement being executed: its parsed query, its parameters and the connection's settings.
 * The context is the command it runs (getCommand().getQuery()).
 */
public class ExecutionContext {

  private final ParameterList parameters;
  private final QuerySettings settings;
  private final SelectQuery query;
  /**
   * Each context has its own QueryOptions, so option changes do not reach other statements.
   */
  private final QueryOptions options = new QueryOptions();

  public ExecutionContext(ParameterList parameters, QuerySettings settings, SelectQuery query) {
    this.parameters = parameters;
    this.settings = settings;
    this.query = query;
  }

  public ParameterList getParameterList() {
    return parameters;
  }

  public QueryOptions getOptions() {
    return options;
  }

  /** The table function the statement reads, when it reads one. */
  public FunctionInfo getFunctionInfo() {
    // Always null here.
    return null;
  }

  public Object getConfiguration() {
    // The QuerySettings given at construction, typed as Object.
    return settings;
  }

  public ExecutionContext getCommand() {
    // The context is its own command.
    return this;
  }

  public SelectQuery getQuery() {
    return query;
  }
}
