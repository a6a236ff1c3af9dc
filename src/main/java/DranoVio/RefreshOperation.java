/*
 * Runs the OAuth token request as a procedure. It picks the grant, builds a form from request
 * parameters that fall back to connection properties, and posts the form to the token URL. On HTTP
 * 200 it writes one output row with fields read from the JSON answer. Any other status becomes an
 * ExcelException whose code and message are read at JSON paths the request may override.
 */
package DranoVio;

import com.jayway.jsonpath.JsonPath;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the token endpoint (OAuthAccessTokenURL; OAuthRefreshTokenURL for a refresh) for an access
 * token with the grant of GrantType (else OAuthGrantType; CLIENT for the Azure service principal
 * schemes): CODE (the Verifier), PASSWORD (User, Password), CLIENT (the client secret, or with
 * AzureServicePrincipalCert a JWT client assertion signed with OAuthJWTCert) or REFRESH
 * (OAuthRefreshToken). Gives OAuthAccessToken, OAuthRefreshToken and ExpiresIn; an error answer
 * fails with its description, read at the error paths the request carries.
 */
public class RefreshOperation implements Procedure {
  /**
   * One HttpClient is built once and shared by every call.
   */
  private static final HttpClient CLIENT = HttpClient.newHttpClient();

  @Override
  public String getName() {
    return "GetOAuthAccessToken";
  }

  /** A parameter of the request, else the connection property of that name. */
  static String param(RequestContext context, String name) {
    String value = context.getString(name);
    ExcelConnection connection = (ExcelConnection) context.getObject("connection");
    // An empty request value falls back to the connection property, as a null one does. With no
    // connection object, the request value is returned as it is.
    return StringUtil.isEmpty(value) && connection != null ? connection.getProperty(name) : value;
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    ExcelConnection connection = (ExcelConnection) context.getObject("connection");
    String scheme = param(context, "AuthScheme");
    String grant = StringUtil.ifEmpty(context.getString("GrantType"), connection.getProperty("OAuthGrantType"));
    // The Azure override applies only when the request gave no GrantType, so an explicit GrantType
    // keeps its value for those schemes too.
    if (StringUtil.isEmpty(context.getString("GrantType")) && StringUtil.startsWith(scheme, "AzureServicePrincipal", true)) {
      grant = "CLIENT";
    }
    // An empty grant becomes CODE, and upper-casing lets any case match, so "refresh" becomes
    // REFRESH.
    grant = StringUtil.ifEmpty(grant, "CODE").toUpperCase();
    String url = param(context, "OAuthAccessTokenURL");
    Map<String, String> form = new LinkedHashMap<String, String>();
    if (grant.equals("REFRESH")) {
      url = StringUtil.ifEmpty(param(context, "OAuthRefreshTokenURL"), url);
      form.put("grant_type", "refresh_token");
      form.put("refresh_token", param(context, "OAuthRefreshToken"));
    } else if (grant.equals("CODE")) {
      form.put("grant_type", "authorization_code");
      // The request's Verifier is used before OAuthVerifier.
      form.put("code", StringUtil.ifEmpty(context.getString("Verifier"), param(context, "OAuthVerifier")));
      form.put("redirect_uri", param(context, "CallbackURL"));
    } else if (grant.equals("PASSWORD")) {
      form.put("grant_type", "password");
      form.put("username", param(context, "User"));
      form.put("password", param(context, "Password"));
    } else if (grant.equals("CLIENT")) {
      form.put("grant_type", "client_credentials");
    } else {
      throw ExceptionFactory.create(ErrorCategory.OAUTH, "The grant type [" + grant + "] is not supported.");
    }
    // The URL is checked after the grant, so an unsupported grant is reported before a missing
    // URL.
    if (StringUtil.isEmpty(url)) {
      throw ExceptionFactory.create(ErrorCategory.OAUTH, "The OAuthAccessTokenURL must be set.");
    }
    form.put("client_id", StringUtil.ifEmpty(context.getString("client_id"), param(context, "OAuthClientId")));
    // With certificate auth, a signed JWT assertion replaces the secret, and no client_secret is
    // sent.
    if (StringUtil.equalsIgnoreCase(scheme, "AzureServicePrincipalCert")) {
      form.put("client_assertion_type", "urn:ietf:params:oauth:client-assertion-type:jwt-bearer");
      form.put("client_assertion", AzureAuthHelper.buildJwtAssertion(connection));
    } else {
      form.put("client_secret", StringUtil.ifEmpty(context.getString("client_secret"), param(context, "OAuthClientSecret")));
    }
    // scope comes only from the request, never from the connection.
    form.put("scope", context.getString("scope"));

    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> entry : form.entrySet()) {
      // Every branch puts grant_type first, so the form is never empty when substring(1) below
      // drops the body's first character.
      AuthorizationOperation.append(body, entry.getKey(), entry.getValue());
    }
    HttpResponse<String> response;
    try {
      response = CLIENT.send(HttpRequest.newBuilder(URI.create(url))
          .header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString(body.substring(1))).build(), HttpResponse.BodyHandlers.ofString());
    } catch (Exception e) {
      // Any send failure, including a malformed URL, is rewrapped in the OAUTH category.
      throw ExceptionFactory.wrapAs(e, ErrorCategory.OAUTH);
    }
    if (response.statusCode() != 200) {
      // The default paths read error_description and the first entry of error_codes. With no
      // description, the message names the status, for example "The token request failed with HTTP
      // 400.".
      String description = read(response.body(), StringUtil.ifEmpty(context.getString("errordescriptionpath"), "/json/error_description"));
      throw new ExcelException(read(response.body(), StringUtil.ifEmpty(context.getString("errorcodespath"), "/json/error_codes")),
          StringUtil.ifEmpty(description, "The token request failed with HTTP " + response.statusCode() + "."));
    }
    context.setProperty("OAuthAccessToken", read(response.body(), "/json/access_token"));
    context.setProperty("OAuthAccessTokenSecret", "");
    context.setProperty("OAuthRefreshToken",
        StringUtil.ifEmpty(read(response.body(), "/json/refresh_token"), form.get("refresh_token")));
    context.setProperty("ExpiresIn", read(response.body(), "/json/expires_in"));
    context.addRow();
  }

  /** The value at a path such as /json/error_description (the first of a list as text). */
  static String read(String json, String path) {
    try {
      // The path becomes JsonPath syntax: /json/access_token gives $.access_token, and /json/a/b
      // gives $.a.b.
      Object value = JsonPath.read(json, "$" + path.substring("/json".length()).replace('/', '.'));
      if (value instanceof java.util.List) {
        // A list gives its first element, so error_codes [70011, 50126] gives "70011"; an empty
        // list gives null.
        value = ((java.util.List<?>) value).isEmpty() ? null : ((java.util.List<?>) value).get(0);
      }
      return value == null ? null : value.toString();
    } catch (Exception e) {
      // A parse failure or a missing path gives null instead of an exception, so callers treat it
      // like an absent field.
      return null;
    }
  }
}
