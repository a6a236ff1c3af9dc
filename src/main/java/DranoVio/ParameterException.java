package DranoVio;

/**
 * A key, IV or setting given to a cipher engine is not allowed.
 */
public class ParameterException extends Exception {

  public ParameterException(String message) {
    super(message);
  }
}
