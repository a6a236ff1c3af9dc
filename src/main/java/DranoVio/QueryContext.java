package DranoVio;

import java.util.Hashtable;

/**
 * Query-level access to session, settings, catalog, parameters and named entries for the running
 * statement.
 */
public interface QueryContext {

    public ExecutionContext getSession();

    public QuerySettings getSettings();

    public ParameterList getCatalog();

    public int getTimeout();

    public RewriteContext getStatement();

    public QueryOptions getSchema();

    public Parameter resolveName(String name) throws Exception;

    public FunctionInfo getCondition();

    public RowSource getRowSet();

    public ExecutionMetadata getMetadata();

    public ResultConfig openResults(boolean b);

    public CursorFactory openCursor(boolean b);

    public boolean isClosed();

    public ContextCallback getParameters();

    public boolean isReadOnly();

    public boolean isCancelled();

    public void setTracing(boolean b);

    public Hashtable<String, Object> getProperties();

    /**
     * Entries added here are what isDefined and dropEntry look up by name.
     */
    public void addEntry(String name, RowValue value, NestedCursor kind);

    public boolean isDefined(String name) throws Exception;

    public void dropEntry(String name) throws Exception;

    public boolean containsKey(String key);

    /**
     * Moves forward by count and returns an int result.
     */
    public int advance(int count) throws Exception;

    public void reset();

    public void setTimeout(int timeout);

    public boolean matches(ColumnNode t1, ColumnNode t2);
}
