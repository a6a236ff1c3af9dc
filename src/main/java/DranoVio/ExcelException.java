package DranoVio;

/**
 * The driver's checked exception: a message, an optional error code and an optional cause.
 */
public class ExcelException extends Exception {

  /**
   * Null when the exception was made without a code.
   */
  private final String code;

  public ExcelException(String message) {
    this(null, message, null);
  }

  public ExcelException(String message, Throwable cause) {
    this(null, message, cause);
  }

  public ExcelException(String code, String message) {
    this(code, message, null);
  }

  /**
   * Every other constructor ends here; code and cause may both be null.
   */
  public ExcelException(String code, String message, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public String getCode() {
    return code;
  }
}
