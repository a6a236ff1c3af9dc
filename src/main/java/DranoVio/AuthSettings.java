package DranoVio;

/**
 * The sign-in settings of a connection.
 */
public interface AuthSettings {
  /**
   * One sign-in setting, looked up by its name.
   */
  String get(String name);

  /**
   * The connection these settings belong to.
   */
  ExcelConnection getConnection();
}
