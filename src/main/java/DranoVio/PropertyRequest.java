/*
 * Carries a property name and an optional value; a null value makes the request a query, and the
 * value is parsed only when it is a set.
 */
package DranoVio;

/**
 * A query (no value) or a set of one named property.
 */
public class PropertyRequest {

  private final String name;
  private final String value;

  public PropertyRequest(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  boolean hasName(String n) {
    return name.equalsIgnoreCase(n);
  }

  boolean isQuery() {
    return value == null;
  }

  int getInt() {
    try {
      // Spaces are trimmed first, so " 5 " gives 5, while "5x" fails with code 202 naming the
      // property.
      return Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      throw new AsnException(202, "Invalid value for " + name + ": " + value);
    }
  }

  boolean getBoolean() {
    return StringUtil.toBoolean(value, false);
  }
}
