package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages (warnings, errors) a statement reports with its result.
 */
public class StatementMessages {

  private final List<String> messages = new ArrayList<>();

  public void addMessage(int severity, String title, String text) {
    // Each message is kept as one line of severity, title and text, as in "2 Title: text".
    messages.add(severity + " " + title + ": " + text);
  }

  public List<String> getMessages() {
    return messages;
  }
}
