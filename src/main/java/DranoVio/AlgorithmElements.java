package DranoVio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of a config string "Name=Value;Name2=Value2" (names case-insensitive).
 */
class AlgorithmElements {

  private final Map<String, String> values = new LinkedHashMap<>();

  AlgorithmElements(String config) {
    if (config == null) {
      return;
    }
    // Semicolons and line breaks both separate settings.
    for (String part : config.split("[;\\r\\n]")) {
      int eq = part.indexOf('=');
      if (part.trim().length() > 0) {
        // A name without = counts as true. Empty parts are skipped, and a later duplicate replaces
        // the earlier value.
        values.put((eq < 0 ? part : part.substring(0, eq)).trim().toLowerCase(),
            eq < 0 ? "true" : part.substring(eq + 1).trim());
      }
    }
  }

  /**
   * True when no setting is given.
   */
  boolean isDefault() {
    return values.isEmpty();
  }

  /**
   * True when the setting is given and not "false".
   */
  boolean has(String name) {
    String v = values.get(name.toLowerCase());
    return v != null && !v.equalsIgnoreCase("false");
  }

  String get(String name) {
    // Null when the setting is not given.
    return values.get(name.toLowerCase());
  }
}
