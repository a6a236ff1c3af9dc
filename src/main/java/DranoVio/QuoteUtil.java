package DranoVio;

/**
 * Quoting of names between delimiters, as in [Sheet1].[Na]]me].
 */
public final class QuoteUtil {

  private QuoteUtil() {
  }

  /** The value with each closing delimiter doubled, so that it can stand between open and close. */
  public static String escape(String value, String open, String close) {
    // Example: with close "]", Na]me becomes Na]]me; null stays null.
    return value == null ? null : value.replace(close, close + close);
  }
}
