package DranoVio;

import java.text.MessageFormat;

/**
 * Formats a message pattern ({0}, {1} ...) with its arguments into an ExcelException.
 */
public final class ExcelMessages {

  private ExcelMessages() {
  }

  public static ExcelException error(String pattern, Object... args) {
    // Without arguments the pattern is used as it is, so its quotes and braces are not read as
    // format syntax.
    if (args == null || args.length == 0) {
      return new ExcelException(pattern);
    }
    // Single quotes are doubled so MessageFormat keeps them as text: "can't open {0}" would
    // otherwise lose the quote and leave {0} unfilled.
    return new ExcelException(MessageFormat.format(pattern.replace("'", "''"), args));
  }
}
