package DranoVio;

/**
 * The authenticated-safe ContentInfo SEQUENCE of a PFX.
 */
class BodyElement extends Asn1TlvReader {

  BodyElement() {
    // 48 is 0x30, the DER tag of a SEQUENCE.
    expectedTag = 48;
  }
}
