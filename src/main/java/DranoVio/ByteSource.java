package DranoVio;

/**
 * Turns bytes read from a document into text.
 */
interface ByteSource {

  /**
   * The charset used is up to the implementation.
   */
  String decodeText(byte[] data);
}
