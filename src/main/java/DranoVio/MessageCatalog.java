package DranoVio;

import java.util.Map;

/**
 * The titles of the messages by key.
 */
public class MessageCatalog {

  public static final MessageCatalog shared = new MessageCatalog();

  /**
   * Map.of is immutable, so titles cannot be added at run time.
   */
  private final Map<String, String> titles = Map.of("EM", "Error message");

  public String lookup(String key) {
    // An unknown key comes back as itself.
    return titles.getOrDefault(key, key);
  }
}
