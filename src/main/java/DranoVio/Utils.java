package DranoVio;

/**
 * Shared constants.
 */
class Utils {
  static final byte[] EMPTY_BYTES = new byte[0];
}
