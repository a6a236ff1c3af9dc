package DranoVio;

/**
 * A string function of the script templates: the value and the function's options in, the result
 * out.
 */
public interface StringFunction {
  /**
   * The value and the options come in as text, and the result goes out as text.
   */
  String apply(String value, String[] options) throws ExcelException;
}
