package DranoVio;

/**
 * Converts a value from one type to another, for example for getString() on a binary column.
 */
public interface ValueConverter {
  /**
   * Returns the converted value; any failure propagates to the caller.
   */
  Object convert(Object value, ConversionContext ctx) throws Exception;
}
