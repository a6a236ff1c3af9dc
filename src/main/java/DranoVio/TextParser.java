package DranoVio;

import java.util.ArrayList;

/**
 * Splits a text into words at white space, keeping quoted words whole; options are Name=Value
 * settings of the parse.
 */
public class TextParser {
  private final ArrayList<String> options = new ArrayList<String>();
  private final ArrayList<String> words = new ArrayList<String>();
  private boolean enabled;
  private String input = "";

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void addOption(String option) {
    options.add(option);
  }

  public void setInput(String input) {
    // A null input is treated as empty text.
    this.input = input == null ? "" : input;
  }

  public void prepare() {
    words.clear();
    // When disabled, words stay empty.
    if (!enabled) {
      return;
    }
    // Quoted words lose their quotes: a "b c" 'd' gives a, b c, d; an unclosed quote stays part of
    // a plain word.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(input);
    while (m.find()) {
      words.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
    }
  }

  public ArrayList<String> getWords() {
    return words;
  }
}
