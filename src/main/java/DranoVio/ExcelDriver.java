/*
 * Registers one instance with DriverManager as soon as the class loads, so loading the class is
 * enough to make the driver reachable. Both connect and getPropertyInfo go through parse, which
 * lays the URL's settings over the caller's properties.
 */
package DranoVio;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver. URL: jdbc:excel: followed by Name=Value; pairs (names as in the property table,
 * case ignored), merged with the Properties given to connect; the URL's values win.
 */
public class ExcelDriver implements Driver {
  public static final String PREFIX = "jdbc:excel:";

  static {
    try {
      DriverManager.registerDriver(new ExcelDriver());
    } catch (SQLException e) {
      // If registration fails, class initialization fails with it, and the class cannot be used at
      // all.
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      // Returning null for a URL this driver does not take is what the JDBC Driver contract asks,
      // so DriverManager goes on to try other drivers.
      return null;
    }
    return new ExcelConnection(parse(url, info));
  }

  @Override
  public boolean acceptsURL(String url) {
    // The prefix match ignores case, so "JDBC:Excel:" is accepted too, and a null URL gives false.
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  /** The URL's Name=Value; pairs over the given properties. */
  static Properties parse(String url, Properties info) {
    Properties merged = new Properties();
    if (info != null) {
      merged.putAll(info);
    }
    for (String pair : StringUtil.split(url.substring(PREFIX.length()), true, ";", true)) {
      int eq = pair.indexOf('=');
      // eq > 0 skips pieces that have no '=' or an empty name, such as "=x" or "abc".
      if (eq > 0) {
        String name = pair.substring(0, eq).trim();
        // Drops every key equal to the name ignoring case, so info "file=a" with URL "File=b"
        // leaves only File=b.
        merged.keySet().removeIf(key -> name.equalsIgnoreCase(key.toString()));
        merged.setProperty(name, StringUtil.normalize(pair.substring(eq + 1)));
      }
    }
    return merged;
  }

  /** Every property of the property table: name, default, allowed values, description, required. */
  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    // A null or foreign URL is parsed as the bare prefix, so only the given properties count.
    Properties given = parse(acceptsURL(url) ? url : PREFIX, info);
    ConnectionPropertyProvider provider = ConnectionPropertyMetadata.instance;
    String[] table = provider.getProperties();
    ArrayList<DriverPropertyInfo> result = new ArrayList<DriverPropertyInfo>();
    // The table is flat with 19 strings per property: name at 0, default at 3, choices at 4,
    // description at 5 and required at 6. With a length of 40, i takes 0 and 19, and the last 2
    // strings are skipped.
    for (int i = 0; i + 18 < table.length; i += 19) {
      String value = null;
      for (String name : given.stringPropertyNames()) {
        // When several given names match ignoring case, the last one iterated wins.
        if (name.equalsIgnoreCase(table[i])) {
          value = given.getProperty(name);
        }
      }
      DriverPropertyInfo property = new DriverPropertyInfo(table[i], value != null ? value : table[i + 3]);
      property.choices = StringUtil.isEmpty(table[i + 4]) ? null : StringUtil.split(table[i + 4], ",");
      property.description = table[i + 5];
      property.required = StringUtil.toBoolean(table[i + 6], false);
      result.add(property);
    }
    return result.toArray(new DriverPropertyInfo[0]);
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
    throw ExcelConnection.unsupported("getParentLogger");
  }
}
