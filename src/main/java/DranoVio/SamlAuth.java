package DranoVio;

/**
 * The SAML bearer assertion of a user signed in through a single sign-on identity provider.
 */
public final class SamlAuth {
  private SamlAuth() {
  }

  /**
   * True when an assertion was had (into user); false when no identity provider is configured
   * (SSOLoginURL), so that the password grant is used.
   */
  public static boolean acquireAssertion(ConnectionProperties2 azure, ConnectionProperties2 user,
      ExcelConnection connection) throws ExcelException {
    // Only an empty or missing SSOLoginURL gives false; any set URL ends in the OAUTH error below.
    if (StringUtil.isEmpty(connection.getProperty("SSOLoginURL"))) {
      return false;
    }
    throw ExceptionFactory.create(ErrorCategory.OAUTH, "Sign-in through the identity provider at SSOLoginURL is not available.");
  }
}
