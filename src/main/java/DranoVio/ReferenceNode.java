package DranoVio;

/**
 * One ds:Reference: its URI, digest method, the raw bytes of its DigestValue and the value decoded
 * from them.
 */
class ReferenceNode {

  final String uri;
  final String digestMethod;
  private final byte[] rawData;
  /**
   * Null until setValue is called; the constructor sets only the raw bytes.
   */
  private String value;

  ReferenceNode(String uri, String digestMethod, byte[] rawData) {
    this.uri = uri;
    this.digestMethod = digestMethod;
    this.rawData = rawData;
  }

  /**
   * Returns the array itself, so a change by the caller shows here too.
   */
  byte[] getRawData() {
    return rawData;
  }

  void setValue(String value) {
    this.value = value;
  }

  String getValue() {
    return value;
  }
}
