package DranoVio;

/**
 * Checks where a script element stands.
 */
final class ElementValidator {

  private ElementValidator() {
  }

  /** Fails when an element has no parent: it stands alone, outside any script. */
  static void check(XmlElement parent) throws ConfigException {
    // Only whether there is a parent is checked, not its kind.
    if (parent == null) {
      throw new ConfigException("script", "The element must be within a script element.", null);
    }
  }
}
