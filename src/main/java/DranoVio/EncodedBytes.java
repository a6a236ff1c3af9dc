package DranoVio;

/**
 * The DER encoding of one ASN.1 value.
 */
class EncodedBytes {

  /**
   * Held as given, not copied, so changes to the array show here.
   */
  byte[] bytes;

  EncodedBytes(byte[] bytes) {
    this.bytes = bytes;
  }
}
