/*
 * Holds one attribute of a parsed element; the namespace is never null, because a missing one is
 * kept as the empty string.
 */
package DranoVio;

/**
 * An attribute of an XmlElement.
 */
class XmlAttribute {

  private final String namespace;
  private final String name;
  private final String qualifiedName;
  private final String value;

  XmlAttribute(String namespace, String name, String qualifiedName, String value) {
    this.namespace = namespace == null ? "" : namespace;
    this.name = name;
    this.qualifiedName = qualifiedName;
    this.value = value;
  }

  /**
   * Matches the local or the prefixed name.
   */
  boolean matchesName(String n) {
    // Both forms are accepted, so "xml:lang" and "lang" each match an attribute with that prefixed
    // name.
    return name.equals(n) || qualifiedName.equals(n);
  }

  String getValue() {
    return value;
  }

  String getName() {
    return name;
  }

  String getNamespace() {
    return namespace;
  }
}
