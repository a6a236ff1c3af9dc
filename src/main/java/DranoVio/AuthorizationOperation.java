package DranoVio;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Builds the OAuth 2.0 authorization URL on OAuthAuthorizationURL (response_type, client_id,
 * redirect_uri, scope, state) and gives it as the URL column.
 */
public class AuthorizationOperation implements Procedure {
  @Override
  public String getName() {
    return "GetOAuthAuthorizationURL";
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    String url = RefreshOperation.param(context, "OAuthAuthorizationURL");
    if (StringUtil.isEmpty(url)) {
      throw ExceptionFactory.create(ErrorCategory.OAUTH, "The OAuthAuthorizationURL must be set.");
    }
    StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
    // The query is opened by ? or & here, so every parameter after it starts with &.
    sb.append("response_type=code");
    // A client_id input takes precedence over the OAuthClientId setting.
    append(sb, "client_id", StringUtil.ifEmpty(context.getString("client_id"), RefreshOperation.param(context, "OAuthClientId")));
    append(sb, "redirect_uri", RefreshOperation.param(context, "CallbackURL"));
    append(sb, "scope", RefreshOperation.param(context, "Scope"));
    // Without a State input, a random UUID is sent as the state.
    append(sb, "state", StringUtil.ifEmpty(context.getString("State"), UUID.randomUUID().toString()));
    context.setProperty("URL", sb.toString());
    // The result is a single row holding the URL column.
    context.addRow();
  }

  /** Appends &name=value (the value URL-encoded) when the value is not empty. */
  static void append(StringBuilder sb, String name, String value) {
    // An empty value leaves the parameter out of the URL altogether.
    if (!StringUtil.isEmpty(value)) {
      sb.append('&').append(name).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }
  }
}
