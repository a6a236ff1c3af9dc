package DranoVio;

/**
 * The [1] other-certificate alternative of a certificate choice, kept as read.
 */
class OtherCertificateElement extends Asn1TlvReader {

  OtherCertificateElement() {
    // 0xA1 is the context-specific constructed tag [1].
    expectedTag = 0xA1;
  }
}
