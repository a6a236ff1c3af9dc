/*
 * Implements a JDBC Connection over a set of settings: properties passed in are kept in a
 * case-insensitive map, and getProperty falls back to defaults built once from the shared property
 * table. createStatement and prepareStatement hand this connection to ExcelStatement, and
 * findSheets lists matching tables through TableLister. The ObjectStore and Metadata live with the
 * connection, and close shuts the store once. Most other Connection methods throw
 * SQLFeatureNotSupportedException through unsupported.
 */
package DranoVio;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * A connection to a workbook or a folder of workbooks: its properties (names ignore case; an unset
 * property has the default of the property table), the objects kept between statements, and the
 * table-column cache. Statements run through the built-in scripts.
 */
public class ExcelConnection implements Connection {
  /**
   * Shared by every connection in the JVM, so each new connection draws the next number;
   * incrementAndGet keeps two threads from getting the same one.
   */
  private static final AtomicInteger IDS = new AtomicInteger();
  private static final Logger LOG = Logger.getLogger("DranoVio");
  /**
   * Built lazily by getDefaults and shared by all connections; keys are lower-cased property names
   * and values are the defaults from the property table.
   */
  private static Hashtable<String, String> defaults;

  /**
   * CASE_INSENSITIVE_ORDER makes "AutoCache" and "autocache" the same key, so a later setProperty
   * in any case replaces an earlier value.
   */
  private final TreeMap<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
  private final ObjectStore objectStore = new ObjectStore();
  private final Metadata metadata = new Metadata();
  /**
   * The first connection gets "Excel1", the second "Excel2", and so on.
   */
  private final String connectionId = "Excel" + IDS.incrementAndGet();
  /**
   * Only stored for getAutoCommit; no other method here reads it.
   */
  private boolean autoCommit = true;
  /**
   * Set once by close and never cleared; checkOpen and isValid read it.
   */
  private boolean closed;

  public ExcelConnection(Properties info) {
    // stringPropertyNames also yields keys from the Properties object's own defaults, and it
    // leaves out any entry whose key or value is not a String.
    for (String name : info.stringPropertyNames()) {
      properties.put(name, info.getProperty(name));
    }
  }

  /** The property's value, or the property table's default when it is not set. */
  public String getProperty(String name) {
    // A value set on the connection wins even when it is empty text, and only a missing or null
    // value falls through. Defaults are keyed in lower case, so an unset "AutoCache" is looked up
    // as "autocache".
    String value = properties.get(name);
    return value != null ? value : getDefaults().get(name.toLowerCase());
  }

  /** The names of the properties set on this connection. */
  public String[] getPropertyNames() {
    // Lists only the names set on this connection, in case-insensitive order, and none of the
    // defaults.
    return properties.keySet().toArray(new String[0]);
  }

  public void setProperty(String name, String value) {
    // Replaces the value of the same name in any letter case; later getProperty, getBoolean and
    // getInt calls see the new value.
    properties.put(name, value);
  }

  public boolean getBoolean(String name, boolean dflt) {
    // The text comes from getProperty, so an unset property is converted from its table default
    // when it has one, and dflt is passed to StringUtil along with it.
    return StringUtil.toBoolean(getProperty(name), dflt);
  }

  public int getInt(String name, int dflt) {
    return StringUtil.toInt(getProperty(name), dflt);
  }

  public void logEvent(String category, String message) {
    // Logged at FINE, so it shows only when the DranoVio logger or a parent is enabled at that
    // level.
    LOG.fine(category + ": " + message);
  }

  public String getConnectionId() {
    return connectionId;
  }

  public ObjectStore getObjectStore() {
    return objectStore;
  }

  public Metadata getMetadata() {
    return metadata;
  }

  /** The sheets, defined names and DefineTables entries named table in the workbook schema. */
  public SheetInfo[] findSheets(String schema, String table, String catalog) throws ExcelException {
    RequestContext context = new RequestContext();
    context.setObject("connection", this);
    ArrayList<SheetInfo> found = new ArrayList<SheetInfo>();
    for (ConnectionProperties2 row : TableLister.listTables(context, schema)) {
      // Keeps each listed row whose TableName matches table by StringUtil.equalsIgnoreCase, and
      // copies its Id and TableName into a new SheetInfo. No match gives an empty array.
      if (StringUtil.equalsIgnoreCase(table, row.get("TableName"))) {
        SheetInfo info = new SheetInfo();
        info.name = row.get("TableName");
        info.id = row.get("Id");
        found.add(info);
      }
    }
    return found.toArray(new SheetInfo[0]);
  }

  /**
   * Synchronized so that connections opening at the same time build the table once and never see
   * it half filled.
   */
  private static synchronized Hashtable<String, String> getDefaults() {
    if (defaults == null) {
      defaults = new Hashtable<String, String>();
      String[] table = ConnectionPropertyMetadata.instance.getProperties();
      // The table is flat, with 19 strings per property: entry 0 is the name and entry 3 its
      // default. With 40 strings, i takes 0 and 19; at 38 the test 38 + 18 < 40 fails, so the two
      // leftover strings are skipped. putIfAbsent keeps the first of two names that differ only in
      // case.
      for (int i = 0; i + 18 < table.length; i += 19) {
        defaults.putIfAbsent(table[i].toLowerCase(), table[i + 3]);
      }
    }
    return defaults;
  }

  static SQLFeatureNotSupportedException unsupported(String name) {
    // unsupported("rollback") gives the message "rollback is not supported."
    return new SQLFeatureNotSupportedException(name + " is not supported.");
  }

  private void checkOpen() throws SQLException {
    if (closed) {
      // 08003 is the SQLSTATE for a connection that does not exist. Only createStatement and the
      // one-argument prepareStatement call this check.
      throw new SQLException("The connection is closed.", "08003");
    }
  }

  @Override
  public Statement createStatement() throws SQLException {
    checkOpen();
    // Passes null as the SQL text, where prepareStatement passes the statement's text.
    return new ExcelStatement(this, null);
  }

  @Override
  public PreparedStatement prepareStatement(String sql) throws SQLException {
    checkOpen();
    return new ExcelStatement(this, sql);
  }

  @Override
  public void setAutoCommit(boolean autoCommit) throws SQLException {
    this.autoCommit = autoCommit;
  }

  @Override
  public boolean getAutoCommit() throws SQLException {
    return autoCommit;
  }

  @Override
  public void commit() throws SQLException {
  }

  @Override
  public void close() throws SQLException {
    // The flag is set before the store closes, so a failing close still leaves the connection
    // closed, and a second close returns at once without retrying the store.
    if (!closed) {
      closed = true;
      try {
        objectStore.close();
      } catch (Exception e) {
        // Any failure from the store becomes a SQLException through the adapter, built from e.
        throw new SqlExceptionAdapter().from(e).toSqlException();
      }
    }
  }

  @Override
  public boolean isClosed() throws SQLException {
    return closed;
  }

  @Override
  public SQLWarning getWarnings() throws SQLException {
    return null;
  }

  @Override
  public void clearWarnings() throws SQLException {
  }

  @Override
  public boolean isValid(int timeout) throws SQLException {
    // Answers from the closed flag alone, without reaching any workbook.
    return !closed;
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Gives this object for any interface or class it is, such as Connection or ExcelConnection;
    // anything else gets SQLFeatureNotSupportedException.
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw unsupported("unwrap");
  }

  @Override
  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }

  @Override
  public CallableStatement prepareCall(String sql) throws SQLException {
    throw unsupported("prepareCall");
  }

  @Override
  public String nativeSQL(String sql) throws SQLException {
    throw unsupported("nativeSQL");
  }

  @Override
  public void rollback() throws SQLException {
    throw unsupported("rollback");
  }

  @Override
  public DatabaseMetaData getMetaData() throws SQLException {
    throw unsupported("getMetaData");
  }

  @Override
  public void setReadOnly(boolean readOnly) throws SQLException {
    throw unsupported("setReadOnly");
  }

  @Override
  public boolean isReadOnly() throws SQLException {
    throw unsupported("isReadOnly");
  }

  @Override
  public void setCatalog(String catalog) throws SQLException {
    throw unsupported("setCatalog");
  }

  @Override
  public String getCatalog() throws SQLException {
    throw unsupported("getCatalog");
  }

  @Override
  public void setTransactionIsolation(int level) throws SQLException {
    throw unsupported("setTransactionIsolation");
  }

  @Override
  public int getTransactionIsolation() throws SQLException {
    throw unsupported("getTransactionIsolation");
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported("createStatement");
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported("prepareStatement");
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
    throw unsupported("prepareCall");
  }

  @Override
  public Map<String, Class<?>> getTypeMap() throws SQLException {
    throw unsupported("getTypeMap");
  }

  @Override
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
    throw unsupported("setTypeMap");
  }

  @Override
  public void setHoldability(int holdability) throws SQLException {
    throw unsupported("setHoldability");
  }

  @Override
  public int getHoldability() throws SQLException {
    throw unsupported("getHoldability");
  }

  @Override
  public Savepoint setSavepoint() throws SQLException {
    throw unsupported("setSavepoint");
  }

  @Override
  public Savepoint setSavepoint(String name) throws SQLException {
    throw unsupported("setSavepoint");
  }

  @Override
  public void rollback(Savepoint savepoint) throws SQLException {
    throw unsupported("rollback");
  }

  @Override
  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    throw unsupported("releaseSavepoint");
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw unsupported("createStatement");
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw unsupported("prepareStatement");
  }

  @Override
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    throw unsupported("prepareCall");
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
    throw unsupported("prepareStatement");
  }

  @Override
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
    throw unsupported("prepareStatement");
  }

  @Override
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
    throw unsupported("prepareStatement");
  }

  @Override
  public Clob createClob() throws SQLException {
    throw unsupported("createClob");
  }

  @Override
  public Blob createBlob() throws SQLException {
    throw unsupported("createBlob");
  }

  @Override
  public NClob createNClob() throws SQLException {
    throw unsupported("createNClob");
  }

  @Override
  public SQLXML createSQLXML() throws SQLException {
    throw unsupported("createSQLXML");
  }

  @Override
  public void setClientInfo(String name, String value) throws SQLClientInfoException {
    // The Connection interface declares only SQLClientInfoException here, so unsupported cannot be
    // used, and the exception carries no message.
    throw new SQLClientInfoException();
  }

  @Override
  public void setClientInfo(Properties properties) throws SQLClientInfoException {
    throw new SQLClientInfoException();
  }

  @Override
  public String getClientInfo(String name) throws SQLException {
    throw unsupported("getClientInfo");
  }

  @Override
  public Properties getClientInfo() throws SQLException {
    throw unsupported("getClientInfo");
  }

  @Override
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw unsupported("createArrayOf");
  }

  @Override
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw unsupported("createStruct");
  }

  @Override
  public void setSchema(String schema) throws SQLException {
    throw unsupported("setSchema");
  }

  @Override
  public String getSchema() throws SQLException {
    throw unsupported("getSchema");
  }

  @Override
  public void abort(Executor executor) throws SQLException {
    throw unsupported("abort");
  }

  @Override
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    throw unsupported("setNetworkTimeout");
  }

  @Override
  public int getNetworkTimeout() throws SQLException {
    throw unsupported("getNetworkTimeout");
  }
}
