package DranoVio;

/**
 * Told when an OAuth request has its token properties.
 */
public interface OAuthCallback {
  /**
   * Called with the properties the request produced; may fail with an ExcelException.
   */
  void close(ConnectionProperties2 props) throws ExcelException;
}
