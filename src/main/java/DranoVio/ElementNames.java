package DranoVio;

/**
 * The names one script element goes by: plain and with each prefix of the script languages.
 */
final class ElementNames {
  private final String[] names;

  ElementNames(String... names) {
    this.names = names;
  }

  /** The first of the names whose local part is the element's name; null when none is. */
  String getName(XmlElement element) {
    for (String name : names) {
      // Only the part after the first colon is compared, so "x:script" and "script" both match
      // script.
      if (name.substring(name.indexOf(':') + 1).equals(element.getName())) {
        return name;
      }
    }
    return null;
  }
}
