package DranoVio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A cache database reached through JDBC (CacheConnection, CacheDriver): its SQL types, the columns
 * of its tables, its CREATE TABLE (runDdl) and the statements run on it. With AutoCache, the rows a
 * SELECT reads from a table are copied into a table of the same name there.
 */
public abstract class DriverBase {
  protected final ExcelConnection settings;
  private Connection connection;
  /**
   * Filled by buildTypeList on the first getType call and kept from then on.
   */
  private Vector types;

  public DriverBase(ExcelConnection settings) {
    this.settings = settings;
  }

  public abstract String getDriverName();

  /** The schema of a table that names none. */
  public abstract String getEmptySchema(boolean check) throws Exception;

  /** The cache database's types, a TypeDescriptor each. */
  protected abstract Vector buildTypeList() throws SQLException;

  /** Creates the table in the cache database unless it is there already. */
  public abstract void runDdl(TableSource table, boolean preserveFileCols) throws Exception;

  public ConnectionInfo getConnectionInfo() {
    ConnectionInfo ci = new ConnectionInfo();
    ci.url = settings.getProperty("CacheConnection");
    ci.driverClass = settings.getProperty("CacheDriver");
    return ci;
  }

  /**
   * With AutoCache, copies the rows read from table (a bag whose own values are the column types,
   * whose rows are bags of cell texts) into the cache database.
   */
  public static void autoCache(ExcelConnection settings, String table, ConnectionProperties2 read)
      throws ExcelException {
    // With no table name, or with AutoCache off, nothing is copied and no cache connection is
    // opened.
    if (table == null || !settings.getBoolean("AutoCache", false)) {
      return;
    }
    String url = settings.getProperty("CacheConnection");
    // Only a SyncCouchbase URL is accepted; any other CacheConnection is an error.
    if (!SyncCouchbaseDriver.isSyncCouchbaseUrl(url)) {
      throw ExcelMessages.error("No cache driver accepts the CacheConnection: {0}", url);
    }
    try {
      new SyncCouchbaseDriver(settings).copy(table, read);
    } catch (Exception e) {
      // Any failure of the copy is rethrown as wrapped by ExceptionFactory.
      throw ExceptionFactory.wrap(e);
    }
  }

  /** Creates the cache table of the rows' columns, if needed, and writes the rows into it. */
  void copy(String name, ConnectionProperties2 read) throws Exception {
    List<String> names = ExcelStatement.columns(read);
    List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
    int[] jdbcTypes = new int[names.size()];
    StringBuilder marks = new StringBuilder();
    for (int i = 0; i < jdbcTypes.length; i++) {
      TypeDescriptor type = getType(ExcelStatement.sqlType(read.get(names.get(i))));
      // The size is the type's precision capped by MaximumColumnSize (default 16000), so a
      // precision of 65535 gives 16000.
      int length = Math.min(type.precision, settings.getInt("MaximumColumnSize", 16000));
      columns.add(new ColumnDefinition(names.get(i),
          MessageFormat.format(type.createFormat, String.valueOf(length)), -1, -1));
      jdbcTypes[i] = type.getJdbcType();
      // One ? per column in the order of names, so parameter i + 1 binds column i.
      marks.append(i == 0 ? "?" : ", ?");
    }
    CacheTable table = new CacheTable(null, getEmptySchema(false), name, columns);
    List<Object[]> rows = new ArrayList<Object[]>();
    for (ConnectionProperties2 row : read.getRows()) {
      Object[] values = new Object[jdbcTypes.length];
      for (int i = 0; i < values.length; i++) {
        // Cell texts are turned into the column's JDBC type before binding.
        values[i] = ExcelStatement.convert(row.get(names.get(i)), jdbcTypes[i]);
      }
      rows.add(values);
    }
    ConnectionInfo info = getConnectionInfo();
    if (!StringUtil.isEmpty(info.driverClass)) {
      // The driver class is loaded only when CacheDriver is set. Otherwise DriverManager must find
      // a driver for the URL.
      Class.forName(info.driverClass);
    }
    try (Connection c = DriverManager.getConnection(info.url)) {
      // execute and getColumns use this field, so they only work while the copy holds the
      // connection. The finally block resets it to null.
      connection = c;
      runDdl(table, false);
      DdlBuilder ddl = new DdlBuilder(null);
      ddl.setTable(table);
      // In sync mode the table is emptied first, so it ends up holding only the rows just read.
      if (info.syncMode) {
        execute(new QueryCommand(SelectQuery.parse("DELETE FROM " + ddl.getTableName()), 1), null, 0);
      }
      StringBuilder list = new StringBuilder();
      for (ColumnDefinition column : columns) {
        list.append(list.length() == 0 ? "" : ", ").append(DdlBuilder.quote(column.name));
      }
      execute(new QueryCommand(SelectQuery.parse("INSERT INTO " + ddl.getTableName() + " (" + list
          + ") VALUES (" + marks + ")"), settings.getInt("BatchSize", 0)), rows, 0);
    } finally {
      connection = null;
    }
  }

  /** The type of the cache database for a java.sql.Types code; a code it has no type for is text. */
  public TypeDescriptor getType(int jdbcType) throws SQLException {
    if (types == null) {
      types = buildTypeList();
    }
    TypeDescriptor text = null;
    for (Object o : types) {
      TypeDescriptor type = (TypeDescriptor) o;
      if (type.getJdbcType() == jdbcType) {
        return type;
      }
      // Keeps the first VARCHAR type as the fallback. The result is null when the list has neither
      // a match nor a VARCHAR.
      text = text == null && type.getJdbcType() == java.sql.Types.VARCHAR ? type : text;
    }
    return text;
  }

  /** The columns of a table in the cache database (an empty schema is any schema). */
  public ColumnType[] getColumns(String catalog, String schema, String table, String column)
      throws SQLException {
    List<ColumnType> found = new ArrayList<ColumnType>();
    try (ResultSet rs = connection.getMetaData().getColumns(catalog,
        StringUtil.isEmpty(schema) ? null : schema, table, column)) {
      while (rs.next()) {
        ColumnType type = new ColumnType();
        type.typeName = rs.getString("TYPE_NAME");
        type.typeCode = rs.getInt("DATA_TYPE");
        type.describe(rs.getInt("ORDINAL_POSITION"), rs.getString("COLUMN_NAME"), table, null, null);
        found.add(type);
      }
    }
    return found.toArray(new ColumnType[0]);
  }

  /**
   * Runs the command on the cache database, once, or once for each row of parameters, with a
   * timeout in seconds (0: none).
   */
  public void execute(QueryCommand command, List<Object[]> parameters, int timeout)
      throws SQLException {
    try (PreparedStatement st = connection.prepareStatement(command.getQuery().getSql())) {
      st.setQueryTimeout(timeout);
      if (parameters == null) {
        st.execute();
        return;
      }
      int count = 0;
      for (Object[] row : parameters) {
        for (int i = 0; i < row.length; i++) {
          // JDBC parameters count from 1.
          st.setObject(i + 1, row[i]);
        }
        st.addBatch();
        // count is at least 1 here, so a batch size of 0 or less never matches and every row goes
        // in the final executeBatch. With size 100 and 250 rows, the batches are 100, 100 and then
        // 50.
        if (++count == command.getBatchSize()) {
          st.executeBatch();
          count = 0;
        }
      }
      st.executeBatch();
    }
  }
}
