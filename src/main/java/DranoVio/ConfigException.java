package DranoVio;

/**
 * An error in a script's configuration: its source (the element's name) is its code.
 */
public class ConfigException extends ExcelException {

  public ConfigException(String source, String message, XmlElement element) {
    // The element is not kept; only the source and the message reach the base class.
    super(source, message);
  }
}
