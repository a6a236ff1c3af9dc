package DranoVio;

/**
 * Supplies the connection-property table: 19 strings a property (name, display name, type,
 * default, allowed values, description, required, ...).
 */
public interface ConnectionPropertyProvider {
  /**
   * The array is flat: property i starts at index i * 19, so the third property starts at 38.
   */
  String[] getProperties();
}
