package DranoVio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

/**
 * Builds a JWT signed with the private key of a certificate (an OAuth client assertion): the header
 * names the algorithm and the certificate's SHA-1 thumbprint (x5t), the claims are the issuer and
 * subject (the client id), the audience (the token URL), an id and a ten-minute lifetime. The key is
 * loaded through KeyInfo; the store type is one of STORE_TYPES, given by its index.
 */
public class JwtBuilder {
  /** The names of OAuthJWTCertType, in the order of their int codes. */
  public static final String[] STORE_TYPES = { "USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB",
      "PEMKEY_FILE", "PEMKEY_BLOB", "PUBLIC_KEY_FILE", "PUBLIC_KEY_BLOB", "SSHPUBLIC_KEY_FILE", "SSHPUBLIC_KEY_BLOB",
      "P7BFILE", "PPKFILE", "XMLFILE", "XMLBLOB", "BCFKSFILE", "BCFKSBLOB", "GOOGLEJSON", "GOOGLEJSONBLOB", "BOXJSON",
      "BOXJSONBLOB" };
  /** The signature algorithms by mode: 2 RS256, 3 RS384, 4 RS512. */
  private static final String[][] ALGORITHMS = { { "RS256", "SHA256withRSA" }, { "RS384", "SHA384withRSA" },
      { "RS512", "SHA512withRSA" } };

  /**
   * Modes 2 to 4 index ALGORITHMS from 0. The default, 2, is RS256.
   */
  private int mode = 2;
  private KeyInfo key;
  private String issuer;
  private String audience;

  /** The int code of a store type name (case ignored); -1 for an unknown name. */
  public static int storeType(String name) {
    // A null or empty name means USER and gives 0.
    return Arrays.asList(STORE_TYPES).indexOf(StringUtil.ifEmpty(name, "USER").toUpperCase());
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void loadCertificate(int type, String cert, String password, String subject) throws ExcelException {
    loadCertificate(type, cert, password, subject, null);
  }

  public void loadCertificate(int type, String cert, String password, String subject, String options)
      throws ExcelException {
    // The range is checked first, so STORE_TYPES[type] cannot go out of bounds.
    if (type < 0 || type >= STORE_TYPES.length) {
      throw ExcelMessages.error("The certificate store type is not valid.");
    }
    key = new KeyInfo(STORE_TYPES[type], cert, password, subject, options);
  }

  /** The issuer and subject (the client id) and the audience (the token URL) of the claims. */
  public void setClaims(String issuer, String audience) {
    this.issuer = issuer;
    this.audience = audience;
  }

  public String build() throws ExcelException {
    try {
      // mode - 2 picks the row, so mode 3 gives RS384. A mode outside 2 to 4 throws, and the catch
      // below wraps it.
      String[] algorithm = ALGORITHMS[mode - 2];
      // x5t is the unpadded base64url SHA-1 of the certificate's DER encoding.
      String thumbprint = base64Url(MessageDigest.getInstance("SHA-1").digest(key.getCertificate().getEncoded()));
      // JWT times are seconds since the epoch.
      long now = System.currentTimeMillis() / 1000;
      String header = "{\"alg\":\"" + algorithm[0] + "\",\"typ\":\"JWT\",\"x5t\":\"" + thumbprint + "\"}";
      // The token is valid from now for 600 seconds, and issuer doubles as subject. Example: now
      // 1000 gives nbf 1000 and exp 1600.
      String claims = "{\"aud\":\"" + json(audience) + "\",\"iss\":\"" + json(issuer) + "\",\"sub\":\"" + json(issuer)
          + "\",\"jti\":\"" + UUID.randomUUID() + "\",\"nbf\":" + now + ",\"exp\":" + (now + 600) + "}";
      // The content is header.claims, each part unpadded base64url. The signature covers exactly
      // this text.
      String content = base64Url(header.getBytes(StandardCharsets.UTF_8)) + "."
          + base64Url(claims.getBytes(StandardCharsets.UTF_8));
      Signature signature = Signature.getInstance(algorithm[1]);
      signature.initSign(key.getPrivateKey());
      // Base64url text is all ASCII, so US_ASCII gives the same bytes as UTF-8.
      signature.update(content.getBytes(StandardCharsets.US_ASCII));
      return content + "." + base64Url(signature.sign());
    } catch (Exception e) {
      // Any failure, including a bad mode or a missing key, surfaces as an OAuth error.
      throw ExceptionFactory.wrapAs(e, ErrorCategory.OAUTH);
    }
  }

  private static String base64Url(byte[] data) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
  }

  private static String json(String s) {
    // Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled
    // again.
    return StringUtil.ifEmpty(s, "").replace("\\", "\\\\").replace("\"", "\\\"");
  }
}
