package DranoVio;

/**
 * The version INTEGER that opens a PFX.
 */
class HeaderElement extends Asn1TlvReader {

  HeaderElement() {
    // Tag 2 is the ASN.1 INTEGER type.
    expectedTag = 2;
  }
}
