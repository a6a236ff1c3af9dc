package DranoVio;

/**
 * One PKCS#12 bag attribute: SEQUENCE { attrId OBJECT IDENTIFIER, attrValues SET }, kept as read.
 */
class Pkcs12Attribute extends Asn1TlvReader {

  Pkcs12Attribute() {
    // 48 is 0x30, the SEQUENCE tag.
    expectedTag = 48;
  }
}
