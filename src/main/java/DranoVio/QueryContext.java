/*
 * Declares what query processing reads from and changes in its surrounding context. It exposes
 * session, settings, catalog, statement, schema, function, row source and metadata accessors, plus
 * name resolution. A named entry table can be added to, checked and dropped from, next to a plain
 * property table. It also offers thread tuning, where startTimer and recordElapsed feed timing
 * data that suggestThreads uses to choose a count no lower than its minimum.
 */
package DranoVio;

import java.util.Hashtable;

public interface QueryContext {

    public ExecutionContext getSession();

    public QuerySettings getSettings();

    public ParameterList getCatalog();

    public int getParallelism();

    public RewriteContext getStatement();

    public QueryOptions getSchema();

    public Parameter resolveName(String name) throws Exception;

    public FunctionInfo getFunctionInfo();

    public RowSource getRowSet();

    public ExecutionMetadata getMetadata();

    public ResultConfig openResults(boolean b);

    public CursorFactory openCursor(boolean b);

    public boolean usesRsbTime();

    public ContextCallback getParameters();

    public boolean isCaseInsensitive();

    public boolean isActive();

    public void setActive(boolean b);

    public Hashtable<String, Object> getProperties();

    public void addEntry(String name, RowValue value, NestedCursor kind);

    public boolean isDefined(String name) throws Exception;

    public void dropEntry(String name) throws Exception;

    public boolean containsKey(String key);

    /**
     * The number of threads to use, at least minimum, tuned by the elapsed times recorded.
     */
    public int suggestThreads(int minimum) throws Exception;

    public void startTimer();

    public void recordElapsed(int threads);

    public boolean matches(ColumnNode t1, ColumnNode t2);
}
