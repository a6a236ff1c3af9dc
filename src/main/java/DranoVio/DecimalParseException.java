package DranoVio;

/**
 * A text that should hold a decimal number does not.
 */
public class DecimalParseException extends ExcelException {

  /**
   * Carries only a message, which is passed to ExcelException.
   */
  public DecimalParseException(String message) {
    super(message);
  }
}
