/*
 * Runs SQL for an ExcelConnection and returns rows as a CachedRowSet. execute() clears the last
 * result, then run() parses the SQL and checks it with UserStore. A statement that is not a SELECT
 * goes to StatementWriter, which also sets the update count. A SELECT runs a script chosen by
 * table name through ScriptRunner, and StatementExecutor applies the query to the rows that script
 * gave. Parameters are bound by position through setObject and renamed to their SQL markers by
 * named(); resultSet and updateCount carry the outcome of the last execute to the getters.
 */
package DranoVio;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * A statement of an ExcelConnection: the SQL is parsed, the built-in script of its table runs
 * (SYS_DATA.RSD with _input.Table for a sheet, SYS_<NAME>.RSD for a system table, with the WHERE's
 * column = literal or parameter conditions as inputs), and the rows it pushed come back as a CachedRowSet.
 */
public class ExcelStatement implements PreparedStatement {
  /**
   * Used for access checks, script inputs, autoCache and property lookup in run().
   */
  private final ExcelConnection connection;
  /**
   * The SQL given at construction; only the parameterless execute(), executeQuery() and
   * executeUpdate() use it, while execute(String) runs its argument.
   */
  private final String sql;
  /**
   * The last execute's rows, or null after an update, a failure, getMoreResults() or close().
   */
  private ResultSet resultSet;
  private final StatementExecutor executor = new StatementExecutor();
  /**
   * Bindings keyed by their 1-based index written as text ("1", "2", ...), at most one per index;
   * named() parses that text back to find the marker.
   */
  private final ParameterList parameters = new ParameterList();
  /**
   * Zero (the default) or a negative value means no limit, since toRowSet only counts rows when
   * maxRows > 0.
   */
  private int maxRows;
  private boolean closed;
  /**
   * -1 means there is no update count, which JDBC callers read as "no update"; run() or execute()
   * set it when the statement produced no rows.
   */
  private int updateCount = -1;

  /**
   * No parsing happens here, so bad SQL only fails when a statement is executed.
   */
  public ExcelStatement(ExcelConnection connection, String sql) {
    this.connection = connection;
    this.sql = sql;
  }

  @Override
  public boolean execute(String sql) throws SQLException {
    // Both are reset before running, so a thrown exception leaves no result from an earlier run
    // readable through the getters.
    resultSet = null;
    updateCount = -1;
    try {
      ConnectionProperties2 result = run(sql);
      // A script that gives no columns (sys_connect) counts as an update of nothing.
      if (result != null && result.getNames().length == 0 && result.getRows().isEmpty()) {
        result = null;
        updateCount = 0;
      }
      // The rows are copied into a CachedRowSet, so the result stays readable without the script.
      resultSet = result == null ? null : toRowSet(result);
    } catch (ExcelException e) {
      // Script and parser errors come as ExcelException and are turned into SQLException at this
      // one place.
      throw new SqlExceptionAdapter().from(e).toSqlException();
    }
    // True only when a row set was built; updates and column-less results return false.
    return resultSet != null;
  }

  private ConnectionProperties2 run(String sql) throws ExcelException {
    SelectQuery query = SelectQuery.parse(sql);
    // The access check runs before the writer or any script, so a refused statement does nothing.
    UserStore.check(connection, query.getSqlStatement());
    SelectStatement select = query.getStatement();
    if (select == null) {
      // The writer gets the positional bindings as they are, not the marker-named list that
      // named() builds for SELECTs.
      StatementWriter writer = new StatementWriter(connection, query, parameters);
      ConnectionProperties2 result = writer.run();
      updateCount = writer.getUpdateCount();
      return result;
    }
    // A SELECT with no FROM table, such as SELECT 1, has no script to run and is refused.
    if (select.getMainTable() == null) {
      throw ExcelMessages.error("Only SELECT statements on a table are supported: {0}", sql);
    }
    RequestContext context = new RequestContext();
    context.setObject("connection", connection);
    context.setObject("query", query);
    // A fresh id on every run, so two runs of the same statement never share one.
    context.setObject("queryid", UUID.randomUUID().toString());
    TableSource table = select.getMainTable();
    ExcelSchemaRegistry registry = ExcelSchemaRegistry.forExcel();
    // The script name is the table name plus ".RSD", except that sys_procedureparameters uses
    // SYS_SPPARAMS; for example sys_tables looks up sys_tables.RSD.
    String script = registry.getScript(
        (table.getName().equalsIgnoreCase("sys_procedureparameters") ? "SYS_SPPARAMS" : table.getName()) + ".RSD");
    // Any name without the sys_ prefix (in any case) is read as a sheet, and so is a sys_ name
    // that has no script; for example Sheet1, or sys_foo with no sys_foo.RSD, both run
    // SYS_DATA.RSD with Table set to that name.
    if (!table.getName().toLowerCase().startsWith("sys_") || script == null) {
      script = registry.getScript("SYS_DATA.RSD");
      context.getInput().set("Table", table.getName());
      context.getInput().set("schema", table.getSchema());
      // the sheet's rows are read whole
      context.setObject("query", StatementExecutor.readAll(query));
    } else {
      // Only system-table scripts receive WHERE conditions as inputs; the sheet path reads every
      // row and leaves filtering to the executor.
      addConditions(select.getWhere(), context.getInput(), named(select));
    }
    // the SQL engine applies the SELECT to the rows the script gave
    ConnectionProperties2 read = new ScriptRunner(context, "GET").run(script);
    // On the sheet path Table holds the sheet name; on the system-table path it holds only what a
    // WHERE condition on a column named Table put there, if any.
    DriverBase.autoCache(connection, context.getInput().get("Table"), read);
    // The executor gets the parsed query itself, not the readAll form put in the context, so the
    // SELECT's projection and filters apply to the script's rows.
    return executor.execute(query, read, named(select),
        connection::getProperty);
  }

  /** The parameters set by index, each under the name of the marker at its place (?1, @name). */
  private ParameterList named(SelectStatement select) {
    // Example: with markers ?1 and @name, setString(2, "x") becomes a parameter named after the
    // second marker with value "x"; the bound value is kept with JAVA_OBJECT as its type.
    ParameterList named = new ParameterList();
    List<ParameterExpression> markers = select.getParameters();
    for (Parameter p : parameters) {
      int at = Integer.parseInt(p.getName()) - 1;
      // A binding whose index is past the last marker is dropped, so extra setX calls have no
      // effect on a SELECT.
      if (at < markers.size()) {
        named.add(new Parameter(markers.get(at).getParameter(), p.getSqlType(), p.getValue()));
      }
    }
    return named;
  }

  /** Each column = literal (or parameter) condition of an AND chain becomes an input. */
  private static void addConditions(Expression where, ConnectionProperties2 input, ParameterList parameters) {
    // Only AND chains are walked, on both sides; an OR, or any other operator, contributes no
    // input at all.
    if (where instanceof RangeExpression && ((RangeExpression) where).getOperator() == RangeOperator.And) {
      addConditions(((RangeExpression) where).getLeft(), input, parameters);
      addConditions(((RangeExpression) where).getRight(), input, parameters);
    } else if (where instanceof ComparisonExpression) {
      ComparisonExpression comparison = (ComparisonExpression) where;
      // The literal's text by default, or null when the right side carries no value.
      Object value = comparison.getRight().getValue() == null ? null : comparison.getRight().getValue().getText();
      // A marker on the right takes its bound value in place of the literal; when several bindings
      // share a name, the last one in the list wins.
      for (Parameter p : parameters) {
        if (comparison.getRight() instanceof ParameterExpression
            && p.getName().equals(((ParameterExpression) comparison.getRight()).getParameter())) {
          value = p.getValue();
        }
      }
      // Only column = value counts: a reversed 'x' = col, a non-equal operator, or a null value
      // (an unbound marker or setNull) adds no input.
      if (comparison.getOperator() == ComparisonOperator.EQ && comparison.getLeft() instanceof ColumnExpression
          && value != null) {
        // Example: WHERE CatalogName = 'Book1' AND SchemaName = ? with the marker bound to 'S'
        // sets CatalogName=Book1 and SchemaName=S; an Integer 5 would be stored as "5".
        input.set(((ColumnExpression) comparison.getLeft()).getName(), value.toString());
      }
    }
  }

  /** The result's columns: those it names, then those that only its rows hold. */
  static List<String> columns(ConnectionProperties2 result) {
    // The result's own names come first, in their order, so declared columns keep their positions.
    ArrayList<String> columns = new ArrayList<String>(java.util.Arrays.asList(result.getNames()));
    for (ConnectionProperties2 row : result.getRows()) {
      for (String name : row.getNames()) {
        // Names are compared without case, so a row's "b" does not add a second column next to
        // "B"; example: names [A, B] and rows holding b and C give [A, B, C].
        if (columns.stream().noneMatch(name::equalsIgnoreCase)) {
          columns.add(name);
        }
      }
    }
    return columns;
  }

  /** The rows as a CachedRowSet; columns and their types from the result's own values and rows. */
  private ResultSet toRowSet(ConnectionProperties2 result) throws SQLException {
    List<String> columns = columns(result);
    RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
    meta.setColumnCount(columns.size());
    int[] types = new int[columns.size()];
    for (int i = 0; i < columns.size(); i++) {
      // The result's own value under each column name is read as that column's type name; a
      // missing value becomes VARCHAR through sqlType.
      types[i] = sqlType(result.get(columns.get(i)));
      meta.setColumnName(i + 1, columns.get(i));
      meta.setColumnLabel(i + 1, columns.get(i));
      meta.setColumnType(i + 1, types[i]);
      meta.setNullable(i + 1, ResultSetMetaData.columnNullable);
    }
    CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
    rows.setMetaData(meta);
    int count = 0;
    for (ConnectionProperties2 row : result.getRows()) {
      // count only advances when a limit is set, because of the short-circuit; with maxRows 2 the
      // first two rows go in and the third breaks the loop.
      if (maxRows > 0 && count++ >= maxRows) {
        break;
      }
      // A CachedRowSet accepts rows only through its insert row: move there, fill it, insert, then
      // return to the current row before the next one.
      rows.afterLast();
      rows.moveToInsertRow();
      for (int i = 0; i < columns.size(); i++) {
        // Binary cells are taken as the row's object, not its text, so their bytes are not parsed
        // as strings.
        Object value = types[i] == Types.VARBINARY ? row.getObject(columns.get(i))
            : convert(row.get(columns.get(i)), types[i]);
        if (value == null) {
          rows.updateNull(i + 1);
        } else {
          rows.updateObject(i + 1, value);
        }
      }
      rows.insertRow();
      rows.moveToCurrentRow();
    }
    // The cursor goes back before the first row so that the caller's first next() lands on row 1.
    rows.beforeFirst();
    return rows;
  }

  /**
   * Type names are matched without case; empty, null or unknown names all become VARCHAR.
   */
  static int sqlType(String typeName) {
    switch (StringUtil.ifEmpty(typeName, "string").toLowerCase()) {
      case "int":
      case "integer":
        return Types.INTEGER;
      case "long":
        return Types.BIGINT;
      case "double":
        return Types.DOUBLE;
      case "decimal":
        return Types.DECIMAL;
      case "bool":
      case "boolean":
        return Types.BOOLEAN;
      case "date":
        return Types.DATE;
      case "time":
        return Types.TIME;
      case "datetime":
      case "timestamp":
        return Types.TIMESTAMP;
      case "binary":
        return Types.VARBINARY;
      default:
        return Types.VARCHAR;
    }
  }

  /** A cell's text as a value of the column's type; text that does not fit stays text. */
  static Object convert(String value, int type) {
    // A null cell stays null, which toRowSet stores with updateNull.
    if (value == null) {
      return null;
    }
    try {
      switch (type) {
        case Types.INTEGER:
          return Integer.valueOf(value);
        case Types.BIGINT:
          return Long.valueOf(value);
        case Types.DOUBLE:
          return Double.valueOf(value);
        case Types.DECIMAL:
          return new BigDecimal(value);
        case Types.BOOLEAN:
          // Only "true" or "false" become Boolean; other text such as "1" stays text, where
          // Boolean.valueOf would have turned it into false.
          return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false") ? Boolean.valueOf(value) : value;
        case Types.DATE:
          return Date.valueOf(value);
        case Types.TIME:
          return Time.valueOf(value);
        case Types.TIMESTAMP:
          return Timestamp.valueOf(value);
        default:
          return value;
      }
    } catch (IllegalArgumentException e) {
      return value;
    }
  }

  @Override
  public ResultSet executeQuery(String sql) throws SQLException {
    // For a statement that is not a SELECT this returns null instead of throwing.
    execute(sql);
    return resultSet;
  }

  @Override
  public ResultSet executeQuery() throws SQLException {
    // Runs the SQL given at construction with the current bindings.
    return executeQuery(sql);
  }

  @Override
  public boolean execute() throws SQLException {
    return execute(sql);
  }

  @Override
  public ResultSet getResultSet() throws SQLException {
    return resultSet;
  }

  @Override
  public int getUpdateCount() throws SQLException {
    return updateCount;
  }

  @Override
  public long getLargeUpdateCount() throws SQLException {
    // The int count, widened to long; -1 still means no count.
    return updateCount;
  }

  @Override
  public boolean getMoreResults() throws SQLException {
    // There is never a second result, so this clears both values and returns false, as JDBC
    // expects at the end of results.
    resultSet = null;
    updateCount = -1;
    return false;
  }

  @Override
  public int getMaxRows() throws SQLException {
    return maxRows;
  }

  @Override
  public void setMaxRows(int max) throws SQLException {
    // Takes effect at the next execute, because the limit is applied while the row set is built.
    maxRows = max;
  }

  @Override
  public SQLWarning getWarnings() throws SQLException {
    // No warnings are ever collected, so there is never one to return.
    return null;
  }

  @Override
  public void clearWarnings() throws SQLException {
  }

  @Override
  public Connection getConnection() throws SQLException {
    return connection;
  }

  @Override
  public void close() throws SQLException {
    // Only marks this statement and drops its result; the connection is left open.
    closed = true;
    resultSet = null;
  }

  @Override
  public boolean isClosed() throws SQLException {
    return closed;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Unwraps only to types this object already is; any other type throws the shared unsupported
    // error.
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw unsupported("unwrap");
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  private static SQLException unsupported(String name) {
    // Every unsupported call builds its error through ExcelConnection, so all such messages share
    // one form.
    return ExcelConnection.unsupported(name);
  }

  @Override
  public int executeUpdate() throws SQLException {
    return executeUpdate(sql);
  }

  @Override
  public void setNull(int parameterIndex, int sqlType) throws SQLException {
    // The SQL type is ignored; a null binding later makes addConditions skip that condition.
    setObject(parameterIndex, null);
  }

  @Override
  public void setBoolean(int parameterIndex, boolean x) throws SQLException {
    // Primitive setters box their value and funnel into setObject, so the binding keeps its Java
    // type.
    setObject(parameterIndex, x);
  }

  @Override
  public void setByte(int parameterIndex, byte x) throws SQLException {
    // Only the value types that setObject stores are accepted; byte, short, float and byte[] throw
    // instead.
    throw unsupported("setByte");
  }

  @Override
  public void setShort(int parameterIndex, short x) throws SQLException {
    throw unsupported("setShort");
  }

  @Override
  public void setInt(int parameterIndex, int x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setLong(int parameterIndex, long x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setFloat(int parameterIndex, float x) throws SQLException {
    throw unsupported("setFloat");
  }

  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setString(int parameterIndex, String x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setBytes(int parameterIndex, byte[] x) throws SQLException {
    throw unsupported("setBytes");
  }

  @Override
  public void setDate(int parameterIndex, Date x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setTime(int parameterIndex, Time x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
    setObject(parameterIndex, x);
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw unsupported("setAsciiStream");
  }

  @Override
  public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw unsupported("setUnicodeStream");
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
    throw unsupported("setBinaryStream");
  }

  @Override
  public void clearParameters() throws SQLException {
    // Bindings survive between executions, so this is the only way to drop them before reusing the
    // statement.
    parameters.clear();
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
    // A target SQL type cannot be stored, since each binding is kept as JAVA_OBJECT.
    throw unsupported("setObject");
  }

  @Override
  public void setObject(int parameterIndex, Object x) throws SQLException {
    // An earlier binding for the same index is removed first, so each index holds one value and a
    // re-set binding moves to the end of the list.
    parameters.removeIf(p -> p.getName().equals(String.valueOf(parameterIndex)));
    parameters.add(new Parameter(String.valueOf(parameterIndex), java.sql.Types.JAVA_OBJECT, x));
  }

  @Override
  public void addBatch() throws SQLException {
    throw unsupported("addBatch");
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
    throw unsupported("setCharacterStream");
  }

  @Override
  public void setRef(int parameterIndex, Ref x) throws SQLException {
    throw unsupported("setRef");
  }

  @Override
  public void setBlob(int parameterIndex, Blob x) throws SQLException {
    throw unsupported("setBlob");
  }

  @Override
  public void setClob(int parameterIndex, Clob x) throws SQLException {
    throw unsupported("setClob");
  }

  @Override
  public void setArray(int parameterIndex, Array x) throws SQLException {
    throw unsupported("setArray");
  }

  @Override
  public ResultSetMetaData getMetaData() throws SQLException {
    // Column metadata is only available from the row set returned after execute.
    throw unsupported("getMetaData");
  }

  @Override
  public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
    throw unsupported("setDate");
  }

  @Override
  public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
    throw unsupported("setTime");
  }

  @Override
  public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
    throw unsupported("setTimestamp");
  }

  @Override
  public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
    throw unsupported("setNull");
  }

  @Override
  public void setURL(int parameterIndex, URL x) throws SQLException {
    throw unsupported("setURL");
  }

  @Override
  public ParameterMetaData getParameterMetaData() throws SQLException {
    throw unsupported("getParameterMetaData");
  }

  @Override
  public void setRowId(int parameterIndex, RowId x) throws SQLException {
    throw unsupported("setRowId");
  }

  @Override
  public void setNString(int parameterIndex, String value) throws SQLException {
    throw unsupported("setNString");
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
    throw unsupported("setNCharacterStream");
  }

  @Override
  public void setNClob(int parameterIndex, NClob value) throws SQLException {
    throw unsupported("setNClob");
  }

  @Override
  public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
    throw unsupported("setClob");
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
    throw unsupported("setBlob");
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
    throw unsupported("setNClob");
  }

  @Override
  public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
    throw unsupported("setSQLXML");
  }

  @Override
  public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
    throw unsupported("setObject");
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw unsupported("setAsciiStream");
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
    throw unsupported("setBinaryStream");
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
    throw unsupported("setCharacterStream");
  }

  @Override
  public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
    throw unsupported("setAsciiStream");
  }

  @Override
  public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
    throw unsupported("setBinaryStream");
  }

  @Override
  public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
    throw unsupported("setCharacterStream");
  }

  @Override
  public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
    throw unsupported("setNCharacterStream");
  }

  @Override
  public void setClob(int parameterIndex, Reader reader) throws SQLException {
    throw unsupported("setClob");
  }

  @Override
  public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
    throw unsupported("setBlob");
  }

  @Override
  public void setNClob(int parameterIndex, Reader reader) throws SQLException {
    throw unsupported("setNClob");
  }

  @Override
  public int executeUpdate(String sql) throws SQLException {
    // For a SELECT this returns -1 after building and keeping the row set.
    execute(sql);
    return updateCount;
  }

  @Override
  public int getMaxFieldSize() throws SQLException {
    throw unsupported("getMaxFieldSize");
  }

  @Override
  public void setMaxFieldSize(int max) throws SQLException {
    throw unsupported("setMaxFieldSize");
  }

  @Override
  public void setEscapeProcessing(boolean enable) throws SQLException {
    throw unsupported("setEscapeProcessing");
  }

  @Override
  public int getQueryTimeout() throws SQLException {
    throw unsupported("getQueryTimeout");
  }

  @Override
  public void setQueryTimeout(int seconds) throws SQLException {
    throw unsupported("setQueryTimeout");
  }

  @Override
  public void cancel() throws SQLException {
    throw unsupported("cancel");
  }

  @Override
  public void setCursorName(String name) throws SQLException {
    throw unsupported("setCursorName");
  }

  @Override
  public void setFetchDirection(int direction) throws SQLException {
    throw unsupported("setFetchDirection");
  }

  @Override
  public int getFetchDirection() throws SQLException {
    throw unsupported("getFetchDirection");
  }

  @Override
  public void setFetchSize(int rows) throws SQLException {
    throw unsupported("setFetchSize");
  }

  @Override
  public int getFetchSize() throws SQLException {
    throw unsupported("getFetchSize");
  }

  @Override
  public int getResultSetConcurrency() throws SQLException {
    throw unsupported("getResultSetConcurrency");
  }

  @Override
  public int getResultSetType() throws SQLException {
    throw unsupported("getResultSetType");
  }

  @Override
  public void addBatch(String sql) throws SQLException {
    throw unsupported("addBatch");
  }

  @Override
  public void clearBatch() throws SQLException {
    throw unsupported("clearBatch");
  }

  @Override
  public int[] executeBatch() throws SQLException {
    throw unsupported("executeBatch");
  }

  @Override
  public boolean getMoreResults(int current) throws SQLException {
    throw unsupported("getMoreResults");
  }

  @Override
  public ResultSet getGeneratedKeys() throws SQLException {
    throw unsupported("getGeneratedKeys");
  }

  @Override
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    throw unsupported("executeUpdate");
  }

  @Override
  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    throw unsupported("executeUpdate");
  }

  @Override
  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    throw unsupported("executeUpdate");
  }

  @Override
  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    throw unsupported("execute");
  }

  @Override
  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    throw unsupported("execute");
  }

  @Override
  public boolean execute(String sql, String[] columnNames) throws SQLException {
    throw unsupported("execute");
  }

  @Override
  public int getResultSetHoldability() throws SQLException {
    throw unsupported("getResultSetHoldability");
  }

  @Override
  public void setPoolable(boolean poolable) throws SQLException {
    throw unsupported("setPoolable");
  }

  @Override
  public boolean isPoolable() throws SQLException {
    throw unsupported("isPoolable");
  }

  @Override
  public void closeOnCompletion() throws SQLException {
    throw unsupported("closeOnCompletion");
  }

  @Override
  public boolean isCloseOnCompletion() throws SQLException {
    throw unsupported("isCloseOnCompletion");
  }
}
