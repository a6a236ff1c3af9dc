package DranoVio;

import java.text.MessageFormat;

/**
 * Fills {0}, {1} ... in a pattern with text, and writes integers without grouping.
 */
final class TextFormat {

  private TextFormat() {
  }

  static String format(String pattern, String[] args) {
    // MessageFormat treats a single quote as quoting, so a literal "'" in the pattern must be
    // doubled.
    return MessageFormat.format(pattern, (Object[]) args);
  }

  static String intToString(int value) {
    // Never grouped: 12345 stays "12345".
    return Integer.toString(value);
  }
}
