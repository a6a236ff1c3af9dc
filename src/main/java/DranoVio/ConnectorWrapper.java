package DranoVio;

import java.io.File;

/**
 * Runs a connector's requests signed in: before a request the file settings get an access token,
 * and a request answered 401 runs once more with a renewed one. Under InitiateOAuth OFF the token is
 * OAuthAccessToken as given. Under REFRESH and GETANDREFRESH the token is kept at
 * OAuthSettingsLocation with its time and lifetime; when it has expired (or was refused) it is
 * refreshed with the stored refresh token (RefreshOAuthAccessToken), and without one GETANDREFRESH
 * gets a new token (GetOAuthAccessToken), both through the utiladoCloudOAuth procedure.
 */
public class ConnectorWrapper implements Connector {
  private interface Request<T> {
    T run() throws ExcelException;
  }

  private final Connector connector;
  private final FinderConfig config;

  public ConnectorWrapper(Connector connector, FinderConfig config) {
    this.connector = connector;
    this.config = config;
  }

  @Override
  public FileList listEntries(FileEntry folder) throws ExcelException {
    // Each request goes through call(), so it is signed in first and retried once after a 401.
    return call(() -> connector.listEntries(folder));
  }

  @Override
  public void download(String path, File target) throws ExcelException {
    call(() -> {
      connector.download(path, target);
      // The null only fits Request's return type; download itself returns nothing.
      return null;
    });
  }

  @Override
  public void upload(String path, File source, String contentType) throws ExcelException {
    call(() -> {
      connector.upload(path, source, contentType);
      return null;
    });
  }

  @Override
  public void close() {
    connector.close();
  }

  private <T> T call(Request<T> request) throws ExcelException {
    // Authorization runs before every request, not only the first, because the stored token may
    // have expired in the meantime.
    authorize(false);
    try {
      return request.run();
    } catch (ExcelException e) {
      // Only a 401 is retried; any other error reaches the caller as it is.
      if (!"401".equals(e.getCode())) {
        throw e;
      }
      // A refused token is renewed even if its lifetime has not run out. The retry is made once,
      // so a second 401 goes to the caller.
      authorize(true);
      return request.run();
    }
  }

  private void authorize(boolean refused) throws ExcelException {
    // The connection must be stored in the context under "connection"; the cast fails otherwise.
    ExcelConnection connection = (ExcelConnection) config.getContext().getObject("connection");
    // A missing InitiateOAuth means OFF.
    String initiate = StringUtil.ifEmpty(connection.getProperty("InitiateOAuth"), "OFF");
    if (initiate.equalsIgnoreCase("OFF")) {
      // Under OFF nothing is stored or renewed, so a 401 is retried with the same token.
      return;
    }
    try {
      PropertyStore store = OAuthSettingsFile.open(connection.getProperty("OAuthSettingsLocation"));
      String token = store.get("OAuthAccessToken");
      // OAuthExpiresIn is in seconds: 3600 gives 3,600,000 ms. A value of 0 means the token never
      // expires by time.
      long expires = StringUtil.toInt(store.get("OAuthExpiresIn"), 0) * 1000L;
      // The timestamp is in milliseconds since the epoch, as written below; a missing one reads as
      // 0. Text that is not a number throws here and is turned into an OAUTH error.
      long created = Long.parseLong(StringUtil.ifEmpty(store.get("OAuthTokenTimestamp"), "0"));
      // && binds before ||, so the token is renewed when refused, when there is none, or when a
      // known lifetime has run out. For example, created at 1,000,000 with a lifetime of
      // 3,600,000, it is stale from 4,600,000.
      if (refused || StringUtil.isEmpty(token) || expires > 0 && System.currentTimeMillis() >= created + expires) {
        // The refresh token in the store comes first; the connection's OAuthRefreshToken is the
        // fallback.
        String refresh = StringUtil.ifEmpty(store.get("OAuthRefreshToken"), connection.getProperty("OAuthRefreshToken"));
        RequestContext context = new RequestContext();
        context.setObject("connection", connection);
        if (!StringUtil.isEmpty(refresh)) {
          context.getInput().set("operation", "RefreshOAuthAccessToken");
          context.getInput().set("grant_type", "REFRESH");
          context.getInput().set("OAuthRefreshToken", refresh);
        } else if (initiate.equalsIgnoreCase("GETANDREFRESH")) {
          context.getInput().set("operation", "GetOAuthAccessToken");
        } else {
          // Under REFRESH a token can only be refreshed, never fetched anew.
          throw ExceptionFactory.create(ErrorCategory.OAUTH,
              "The OAuth access token has expired and there is no OAuthRefreshToken to refresh it with.");
        }
        context.invoke(new OAuthConnector(), new ConnectionProperties2());
        // With no row, get(0) throws, and the catch below turns that into an OAUTH error.
        ConnectionProperties2 row = context.getProperties().getRows().get(0);
        token = row.get("OAuthAccessToken");
        store.set("OAuthAccessToken", token);
        // When the answer has no refresh token, the stored one is cleared to "". The next renewal
        // then falls back to the connection's OAuthRefreshToken.
        store.set("OAuthRefreshToken", StringUtil.ifEmpty(row.get("OAuthRefreshToken"), ""));
        // ExpiresIn is in seconds, the same unit read above.
        store.set("OAuthExpiresIn", StringUtil.ifEmpty(row.get("ExpiresIn"), ""));
        // The token's lifetime counts from the local time the answer arrived.
        store.set("OAuthTokenTimestamp", String.valueOf(System.currentTimeMillis()));
      }
      // Every request gets its token through the shared file settings, whether it was just renewed
      // or read from the store.
      config.getProperties().set("OAuthAccessToken", token);
    } catch (ExcelException e) {
      // An ExcelException passes on unchanged and keeps its code; anything else becomes an OAUTH
      // error.
      throw e;
    } catch (Exception e) {
      throw ExceptionFactory.wrapAs(e, ErrorCategory.OAUTH);
    }
  }
}
