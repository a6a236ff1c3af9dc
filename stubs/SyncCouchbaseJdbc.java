package stubs;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stands in for a Couchbase Sync database reached through its JDBC driver, the cache target of
 * AutoCache (CacheConnection, CacheDriver). It accepts URLs jdbc:synccouchbase:Name=Value;... and
 * hands the statements to an embedded in-memory H2 database named by the Database pair (kept as
 * long as the JVM runs), so a later connection to the same URL sees what was written.
 */
public class SyncCouchbaseJdbc implements Driver {
  private static final String PREFIX = "jdbc:synccouchbase:";

  static {
    try {
      DriverManager.registerDriver(new SyncCouchbaseJdbc());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public boolean acceptsURL(String url) {
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String database = "default";
    for (String pair : url.substring(PREFIX.length()).split(";")) {
      String[] nameValue = pair.split("=", 2);
      if (nameValue.length == 2 && nameValue[0].trim().equalsIgnoreCase("Database")) {
        database = nameValue[1].trim();
      }
    }
    return new org.h2.Driver().connect("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1", info);
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("getParentLogger");
  }
}
