package DranoVio;

/**
 * The fields of a one-pass signature packet (tag 4) for a signing key: signature type, public-key
 * algorithm, hash, version, and the key id (v3) or fingerprint with the cipher block (v6).
 */
class SecretKeyWriter {

  byte packetType;
  int algorithm;
  int hash;
  int version;
  byte[] keyBytes = new byte[0];
  byte[] cipherBlock = new byte[0];
  byte[] rawKey = new byte[0];

  void setPacketType(byte type) {
    packetType = type;
  }

  /**
   * The public-key algorithm id.
   */
  void setPublicAlgorithm(int algorithmId) {
    algorithm = algorithmId;
  }

  /**
   * The hash algorithm id.
   */
  void setHashAlgorithm(int hashId) {
    hash = hashId;
  }

  void setVersion(int version) {
    this.version = version;
  }

  void setKeyBytes(byte[] data, int length) {
    // Keeps its own copy of the first length octets, padded with zeros past the end of data; null
    // fields never occur since all start empty.
    keyBytes = java.util.Arrays.copyOf(data, length);
  }

  void setCipherBlock(byte[] data, int length) {
    cipherBlock = java.util.Arrays.copyOf(data, length);
  }

  void setRawKey(byte[] data, int length) {
    rawKey = java.util.Arrays.copyOf(data, length);
  }

  /**
   * The cipher used with a packet type when none is given: AES-128 (7).
   */
  static int defaultCipher(byte packetType) {
    // The packet type does not change the result.
    return 7;
  }
}
