package DranoVio;

/**
 * Checks on the properties of a connection's sign-in.
 */
public final class ConnectionUtils {
  private ConnectionUtils() {
  }

  /** The token properties must hold an access token. */
  public static void validate(ConnectionProperties2 props) throws ExcelException {
    // An empty token counts the same as a missing one. The error is of the OAUTH category.
    if (StringUtil.isEmpty(props.get("OAuthAccessToken"))) {
      throw ExceptionFactory.create(ErrorCategory.OAUTH, "No OAuth access token was obtained.");
    }
  }
}
