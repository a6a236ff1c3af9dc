package DranoVio;

/**
 * The [0] extended-certificate alternative of ExtendedCertificateOrCertificate, kept as read.
 */
class ExtendedCertificateElement extends Asn1TlvReader {

  ExtendedCertificateElement() {
    // 0xA0 is the ASN.1 context-specific, constructed tag number 0, the [0] alternative.
    expectedTag = 0xA0;
  }
}
