package DranoVio;

/**
 * An error of a codec, wrapping the engine's error.
 */
public class CodecException extends RuntimeException {

  public CodecException(AsnException cause) {
    // The engine error's message becomes this exception's message, and the engine error is kept as
    // its cause.
    super(cause.getMessage(), cause);
  }
}
