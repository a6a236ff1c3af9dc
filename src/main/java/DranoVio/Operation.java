package DranoVio;

/**
 * The steps of an OAuth request for one kind of workbook location: run prepares the token request
 * properties; the others obtain the authorization URL, a token, or a refreshed token.
 */
public interface Operation {
  /**
   * run fills props in place; the other three methods report through the OAuthCallback they are
   * given.
   */
  void run(ExcelConnection connection, RequestContext context, ConnectionProperties2 props) throws ExcelException;

  void getAuthorizationUrl(ExcelConnection connection, RequestContext context, ConnectionProperties2 props,
      OAuthCallback callback) throws ExcelException;

  void executeDefault(ExcelConnection connection, RequestContext context, ConnectionProperties2 props,
      OAuthCallback callback) throws ExcelException;

  void refreshAccessToken(ExcelConnection connection, RequestContext context, ConnectionProperties2 props,
      OAuthCallback callback) throws ExcelException;
}
