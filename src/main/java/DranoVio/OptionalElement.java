package DranoVio;

/**
 * The OPTIONAL MAC-data SEQUENCE that ends a PFX; written only when present.
 */
class OptionalElement extends Asn1TlvReader {

  /**
   * Starts false, so the MAC data is not written until setPresent(true).
   */
  private boolean present;

  OptionalElement() {
    // 48 is 0x30, the universal constructed SEQUENCE tag.
    expectedTag = 48;
  }

  boolean isPresent() {
    return present;
  }

  void setPresent(boolean present) {
    this.present = present;
  }
}
