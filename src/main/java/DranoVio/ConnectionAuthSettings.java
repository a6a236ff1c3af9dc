/*
 * Answers sign-in setting lookups by reading the named property from the wrapped connection, which
 * it also hands back to callers.
 */
package DranoVio;

/**
 * The sign-in settings read from the connection's properties.
 */
public class ConnectionAuthSettings implements AuthSettings {
  private final ExcelConnection connection;

  public ConnectionAuthSettings(ExcelConnection connection) {
    this.connection = connection;
  }

  @Override
  public String get(String name) {
    return connection.getProperty(name);
  }

  @Override
  public ExcelConnection getConnection() {
    return connection;
  }
}
