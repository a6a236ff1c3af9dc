package DranoVio;

/**
 * The components' error: a numeric code and a message. Unchecked, since the ASN.1, signing and
 * stream classes throw it from methods that declare nothing.
 */
public class AsnException extends RuntimeException {

  private final int code;

  public AsnException(int code, String message) {
    super(message);
    this.code = code;
  }

  public AsnException(String message) {
    // Code 0 when none is given.
    this(0, message);
  }

  public AsnException(int code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * Text of an error for a message: its own message, or its class name when it has none.
   */
  public static String describe(Throwable t) {
    // Falls back to the class name so that a message never reads "null".
    return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
  }
}
