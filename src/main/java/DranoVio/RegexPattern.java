package DranoVio;

import java.util.regex.Pattern;

/**
 * A regular expression that must match a whole text.
 */
public class RegexPattern {
  private final Pattern pattern;

  public RegexPattern(String regex) {
    // The group keeps alternations inside the anchors: a|b becomes ^(?:a|b)$, not ^a|b$, which
    // would match any text starting with a.
    pattern = Pattern.compile("^(?:" + regex + ")$");
  }

  public boolean matches(String text) {
    return pattern.matcher(text).matches();
  }

  /** A scanner over the text, at the whole-text match and its groups. */
  public RegexScanner match(String text) {
    return new RegexScanner(text, pattern.matcher(text));
  }
}
