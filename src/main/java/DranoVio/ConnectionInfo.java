package DranoVio;

/**
 * How a cache database is reached: the JDBC URL (CacheConnection), the JDBC driver class to load
 * first (CacheDriver, may be empty), and whether the target is a sync store, whose cache tables
 * mirror the source (their old rows are replaced on each copy).
 */
public class ConnectionInfo {
  public String url;
  public String driverClass;
  public boolean syncMode;
}
