/*
 * Holds per-statement state for query execution on top of an ExecutionContext. This covers
 * parameters, options, flags read from settings, lazily created result configs, and cursor
 * factories for the primary and secondary stores. It keeps named groups of nested cursors that
 * isDefined, containsKey and dropEntry step, check and release. It also resolves parameter names,
 * decides whether a statement's parallelism is kept, and adapts a suggested thread count from
 * times that startTimer and recordElapsed feed in.
 */
package DranoVio;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

public class StatementContext implements QueryContext {

  private final Hashtable<String, Object> properties = new Hashtable<String, Object>();

  private final ExecutionContext connection;

  private final ParameterList parameters;

  private final RewriteContext tableSource;

  private final int parallelism;

  private final QueryOptions options;

  private final FunctionInfo metaInfo;

  private final boolean useRsTime;

  private boolean active;

  private final ContextCallback listener;

  private final QuerySettings settings;

  private final CursorFactory primaryRegistry;

  private final CursorFactory secondaryRegistry;

  private final boolean caseSensitive;

  private Hashtable<String, CallbackGroup> listenerGroups;

  private ResultConfig primaryConfig;

  private ResultConfig secondaryConfig;

  private Estimator solver;

  private long lastTickMillis;

  private double smoothedElapsed = -1.0;

  public static void reportError(int severity, String message, StatementMessages md) {
    // Adds the message under the catalog's "EM" entry; the two-argument form below uses severity
    // 6.
    md.addMessage(severity, MessageCatalog.shared.lookup("EM"), message);
  }

  public static void reportError(String message, StatementMessages md) {
    reportError(6, message, md);
  }

  public StatementContext(
      ExecutionContext connection, int parallelism, RewriteContext unit) {
    this.connection = connection;
    this.tableSource = unit;
    this.parameters = connection.getParameterList();
    this.parallelism = parallelism;
    this.options = connection.getOptions();
    this.metaInfo = connection.getFunctionInfo();
    this.listener = new ContextCallbacks.StatementCallback(this);
    this.settings = (QuerySettings) connection.getConfiguration();
    this.useRsTime = settings.getBoolean(ConfigKey.UseRSBTime, false);
    // This is true only when QueryEngineMode equals CaseSensitive ignoring case, and
    // isCaseInsensitive returns the opposite.
    this.caseSensitive = StringUtil.equalsIgnoreCase(
        settings.getString("QueryEngineMode"), "CaseSensitive");
    this.primaryRegistry = new DefaultCursorFactory(settings.getPrimaryStore());
    this.secondaryRegistry = new DefaultCursorFactory(settings.getSecondaryStore());
  }

  /**
   * Returns the milliseconds since the previous call; the finally block stores now on every call.
   * The first call, when no tick is stored yet, reports 1000 ms.
   */
  private long elapsedSinceLast() {
    long now = System.currentTimeMillis();
    try {
      if (lastTickMillis == 0L) {
        return 1000L;
      } else {
        return now - lastTickMillis;
      }
    } finally {
      lastTickMillis = now;
    }
  }

  /**
   * Uses preferred when it is positive and current otherwise. When the count equals current and
   * randomize is set, a random 1 to cores is added: with current 4 on 8 cores the result is 5 to
   * 12. The result is never below 1.
   */
  private int resolveThreads(int preferred, int current, boolean randomize) {
    int count = preferred > 0 ? preferred : current;
    if (count == current && randomize) {
      int cores = Runtime.getRuntime().availableProcessors();
      count += new Random(System.currentTimeMillis()).nextInt(cores)
          + 1;
    }

    return Math.max(count, 1);
  }

  @Override
  public QuerySettings getSettings() {
    return settings;
  }

  @Override
  public ResultConfig openResults(boolean primary) {
    if (primary) {
      // Each store's config is created on the first request and reused after that.
      if (primaryConfig == null) {
        primaryConfig = settings.getPrimaryStore().createConfig();
      }

      return primaryConfig;
    }

    if (secondaryConfig == null) {
      secondaryConfig = settings.getSecondaryStore().createConfig();
    }

    return secondaryConfig;
  }

  @Override
  public CursorFactory openCursor(boolean primary) {
    return primary ? primaryRegistry : secondaryRegistry;
  }

  @Override
  public boolean usesRsbTime() {
    return useRsTime;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  @Override
  public void setActive(boolean value) {
    this.active = value;
  }

  @Override
  public Hashtable<String, Object> getProperties() {
    return properties;
  }

  @Override
  public void addEntry(String key, RowValue row, NestedCursor value) {
    if (listenerGroups == null) {
      listenerGroups = new Hashtable<String, StatementContext.CallbackGroup>();
    }

    // A null key maps to "" and names are lower-cased, so group lookups ignore case.
    String name = key == null ? "" : key.toLowerCase();
    CallbackGroup values;
    if (listenerGroups.containsKey(name)) {
      values = listenerGroups.get(name);
    } else {
      values = new CallbackGroup();
      listenerGroups.put(name, values);
    }

    values.register(row, value);
  }

  @Override
  public boolean isDefined(String key) throws Exception {
    if (listenerGroups == null) {
      return false;
    }

    String name = key == null ? "" : key.toLowerCase();
    if (!listenerGroups.containsKey(name)) {
      return false;
    }

    CallbackGroup values = listenerGroups.get(name);
    if (values != null) {
      // Returns true when the group's cursors can be advanced. Otherwise every cursor in the group
      // is released and false is reported.
      if (values.tryRunFrom(0)) {
        return true;
      }

      values.runAll();
    }

    return false;
  }

  @Override
  public boolean containsKey(String key) {
    if (listenerGroups == null) {
      return false;
    }

    String name = key == null ? "" : key.toLowerCase();
    // True only when the group exists and at least one of its cursors is active.
    return listenerGroups.containsKey(name)
        && listenerGroups.get(name).hasPending();
  }

  @Override
  public void dropEntry(String key) throws Exception {
    if (listenerGroups == null) {
      return;
    }

    String name = key == null ? "" : key.toLowerCase();
    if (!listenerGroups.containsKey(name)) {
      return;
    }

    CallbackGroup values = listenerGroups.get(name);
    // Releases every cursor in the group but leaves the group in the map.
    values.runAll();
  }

  @Override
  public ContextCallback getParameters() {
    return listener;
  }

  @Override
  public boolean isCaseInsensitive() {
    return !caseSensitive;
  }

  @Override
  public RewriteContext getStatement() {
    return tableSource;
  }

  @Override
  public ParameterList getCatalog() {
    return parameters;
  }

  @Override
  public int getParallelism() {
    // Zero and direct kinds keep their value. A batch kind drops to 0 for a limit (getLimit of 0
    // or more), DISTINCT, aggregates, ORDER BY, GROUP BY, or a selected ColumnExpression whose
    // name is registered in NameRegistry. Any other case keeps the value.
    if (parallelism == 0 || StatementKinds.isDirect(parallelism)) {
      return parallelism;
    } else if (StatementKinds.isBatch(parallelism)) {
      SelectStatement statement = connection.getCommand().getQuery().getStatement();
      if (statement.getLimit() >= 0
          || statement.isDistinct()
          || statement.hasAggregates()
          || statement.getOrderBy().size() > 0
          || statement.getGroupBy().size() > 0) {
        return 0;
      } else {
        for (Reference spec : statement.getColumns()) {
          if (spec instanceof ColumnExpression && NameRegistry.isRegistered(spec.getName())) {
            return 0;
          }
        }
      }
    }

    return parallelism;
  }

  @Override
  public QueryOptions getSchema() {
    return options;
  }

  @Override
  public FunctionInfo getFunctionInfo() {
    return metaInfo;
  }

  @Override
  public RowSource getRowSet() {
    return tableSource.getRowSource();
  }

  @Override
  public ExecutionMetadata getMetadata() {
    return tableSource.getExecutionMetadata();
  }

  @Override
  public ExecutionContext getSession() {
    return connection;
  }

  @Override
  public Parameter resolveName(String name) throws Exception {
    ParameterList parameterList = getCatalog();
    // Without parameters, direct statements get a placeholder parameter valued "0" with type code
    // Types.VARCHAR; other kinds fail.
    if (parameterList == null || parameterList.isEmpty()) {
      if (!StatementKinds.isDirect(parallelism)) {
        throw ExceptionFactory.fromError(
            new ErrorInfo(ErrorCategory.STMT, "Parameters not assigned"));
      }

      return new Parameter(name, Types.VARCHAR, "0");
    }

    // One leading '@' is stripped, and a leading '?' only when more characters follow, for both
    // the requested and the stored names. So "@id" and "?id" match a parameter "id" ignoring case,
    // while a lone "?" stays as it is.
    if (name.charAt(0) == '@'
        || ((name.charAt(0) == '?') && (name.length() > 1))) {
      name = name.substring(1);
    }

    for (Parameter parameter : parameterList) {
      String key = parameter.getName();
      if (key.charAt(0) == '@'
          || ((key.charAt(0) == '?') && (key.length() > 1))) {
        key = key.substring(1);
      }

      if (StringUtil.equalsIgnoreCase(name, key)) {
        return parameter;
      }
    }

    throw ExceptionFactory.fromError(new ErrorInfo(ErrorCategory.STMT,
        "Parameter '" + name + "' not found"));
  }

  @Override
  public boolean matches(ColumnNode expression1, ColumnNode expression2) {
    // Two columns match only when both have function info with the same name, ignoring case, and
    // neither is computed; the rewrite context then decides from the two names.
    if (expression1.getFunctionInfo() == null || expression2.getFunctionInfo() == null
        || !StringUtil.equalsIgnoreCase(expression1.getFunctionInfo().getName(),
            expression2.getFunctionInfo().getName())) {
      return false;
    } else if (expression1.isComputed() || expression2.isComputed()) {
      return false;
    }

    return tableSource.isSameColumn(
        expression1.getFunctionInfo(), expression1.getName(), expression2.getName());
  }

  private int solve(double elapsed, double characteristic)
      throws Exception {
    double[] parameters = solver.estimate(elapsed, new double[] { characteristic });
    // Takes the estimator's first value and rounds it up, so an estimate of 3.2 gives 4.
    return (int) Math.ceil(parameters[0]);
  }

  @Override
  public int suggestThreads(int minimum) throws Exception {
    // A non-adaptive statement gets minimum unchanged. The first adaptive call sets the
    // estimator's bounds and returns minimum, and later calls use the estimate.
    if (!getMetadata().isAdaptive()) {
      return minimum;
    } else if (solver == null) {
      solver = new Estimator(1, 2);
      int min;
      int max;
      // Example: on 8 processors a minimum of 16 gives bounds 16 to 20 (16 + 16/4), while a
      // minimum of 4 gives bounds 4 to 8.
      if (minimum >= Runtime.getRuntime().availableProcessors() * 2) {
        min = minimum;
        max = minimum + Math.max(1, minimum / 4);
      } else {
        min = minimum;
        max = 2 * minimum;
      }

      double[][] constraints = new double[][] { { min, max } };

      solver.setBounds(constraints);
      // min equals minimum here, so the result is minimum, raised to at least 1.
      return resolveThreads(min, minimum, false);
    } else {
      // Feeds the smoothed per-thread time to the estimator. Random extra threads are added when
      // the estimate equals minimum, or when it is not positive and minimum is used instead.
      return resolveThreads(solve(smoothedElapsed, minimum), minimum, true);
    }
  }

  @Override
  public void startTimer() {
    elapsedSinceLast();
  }

  @Override
  public void recordElapsed(int threads) {
    // Elapsed time is divided by the thread count, taken as at least 1. The first sample is used
    // as is; after that the new sample weighs 0.8, so an old value of 100 and a new one of 50 give
    // 60.
    double elapsed = (double) elapsedSinceLast() / Math.max(1, threads);
    smoothedElapsed = smoothedElapsed < 0.0 ? elapsed : 0.8 * elapsed
        + 0.2 * smoothedElapsed;
  }

  class CallbackGroup {

    private Hashtable<RowValue, NestedCursor> callbacks = new Hashtable<RowValue, NestedCursor>();

    private List<RowValue> order = new ArrayList<RowValue>();

    private CallbackGroup() {
    }

    /**
     * Rows keep their first-registration order; registering a row again replaces its cursor
     * without moving it.
     */
    public void register(RowValue row, NestedCursor cursor) {
      if (!callbacks.containsKey(row)) {
        order.add(row);
      }

      callbacks.put(row, cursor);
    }

    /**
     * Steps the cursor at index. If it cannot step, the rest of the list is tried from the next
     * index, and only when that succeeds is this cursor stepped with true. An index past the end
     * returns false.
     */
    public boolean tryRunFrom(int index) {
      if (index >= order.size()) {
        return false;
      }

      RowValue row = order.get(index);
      NestedCursor cursor = callbacks.get(row);
      if (cursor.step(false)) {
        return true;
      } else if (tryRunFrom(index + 1)) {
        cursor.step(true);
        return true;
      }

      return false;
    }

    public boolean hasPending() {
      for (RowValue row : order) {
        if (callbacks.get(row).isActive()) {
          return true;
        }
      }

      return false;
    }

    public void runAll() throws Exception {
      // Releases each cursor in registration order; the entries stay registered afterwards.
      for (RowValue row : order) {
        callbacks.get(row).release();
      }
    }
  }
}
