package DranoVio;

/**
 * The cipher block of a v6 one-pass signature: the symmetric cipher id, empty when not chosen.
 */
class CipherParams {

  /**
   * Empty until setCipherAlgorithm, so getLength is 0 when no cipher was chosen.
   */
  private byte[] bytes = new byte[0];

  int getLength() {
    return bytes.length;
  }

  byte[] getBytes() {
    return bytes;
  }

  void setCipherAlgorithm(int id) {
    // Only the low 8 bits of id are kept.
    bytes = new byte[] {(byte) id};
  }
}
