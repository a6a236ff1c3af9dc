/*
 * Decodes and re-encodes an ASN.1 choice among a certificate, an extended certificate and an
 * other-certificate element, picking the branch from the first tag byte and then delegating to it.
 * Decoding is incremental: decodeAt may be called again with later buffers, and after each call it
 * copies the delegate's tag, length and complete flag into this reader. The bytes consumed are
 * collected in buffer so that getEncoded can return the exact input once decoding is complete.
 */
package DranoVio;

class CertificateChoice
  extends Asn1TlvReader
{
  CertificateElement certificate = null;
  ExtendedCertificateElement extendedCertificate = null;
  OtherCertificateElement otherCertificate = null;
  
  /**
   * Collects the raw bytes consumed across decodeAt calls; getEncoded returns them once decoding
   * has completed.
   */
  ByteAccumulator buffer = new ByteAccumulator(0);
  /**
   * Set once the first tag byte has fixed the branch, so later calls resume the same delegate
   * without reading a tag again.
   */
  private boolean choiceSelected = false;
  
  public CertificateChoice() {}
  
  @Override
  public void encodeTo(DerWriter out)
    throws AsnException
  {
    // At least one of certificate or extendedCertificate must be set, and certificate takes
    // precedence when both are.
    if ((this.certificate == null) && (this.extendedCertificate == null)) {
      throw new AsnException(226, "None of the choices were specified in ExtendedCertificateOrCertificate.");
    }
    if (this.certificate != null) {
      this.certificate.encodeTo(out);
    } else if (this.extendedCertificate != null) {
      this.extendedCertificate.encodeTo(out);
    }
  }
  
  @Override
  public int decodeAt(byte[] buffer, int offset)
  {
    if (this.complete) {
      return offset;
    }
    int startOffset = offset;
    if ((this.certificate != null) && (this.certificate.complete)) {
      this.certificate = null;
    }
    if ((this.extendedCertificate != null) && (this.extendedCertificate.complete)) {
      this.extendedCertificate = null;
    }
    if (!this.choiceSelected)
    {
      // With no byte available the tag cannot be read, so the call returns the same offset and
      // waits for more input.
      if (offset >= buffer.length)
      {
        this.buffer.append(buffer, startOffset, offset);
        return offset;
      }
      // In ASN.1, 48 (0x30) is a universal SEQUENCE and selects the plain certificate, while 160
      // (0xA0) and 161 (0xA1) are the context-specific constructed tags [0] and [1].
      if (readByte(buffer, offset) == 160)
      {
        this.extendedCertificate = new ExtendedCertificateElement();
        this.choiceSelected = true;
      }
      else if (readByte(buffer, offset) == 48)
      {
        this.certificate = new CertificateElement();
        this.choiceSelected = true;
      }
      else if (readByte(buffer, offset) == 161)
      {
        this.otherCertificate = new OtherCertificateElement();
        this.choiceSelected = true;
      }
      else
      {
        throw new AsnException(222, "Unrecognized ASN type found in ExtendedCertificateOrCertificate.");
      }
    }
    if (this.extendedCertificate != null)
    {
      offset = this.extendedCertificate.decodeAt(buffer, offset);
      this.tag = this.extendedCertificate.tag;
      this.length = this.extendedCertificate.length;
      this.complete = this.extendedCertificate.complete;
    }
    else if (this.certificate != null)
    {
      offset = this.certificate.decodeAt(buffer, offset);
      this.tag = this.certificate.tag;
      this.length = this.certificate.length;
      this.complete = this.certificate.complete;
    }
    else if (this.otherCertificate != null)
    {
      offset = this.otherCertificate.decodeAt(buffer, offset);
      this.tag = this.otherCertificate.tag;
      this.length = this.otherCertificate.length;
      this.complete = this.otherCertificate.complete;
    }
    // The bytes this call consumed are appended, so the accumulated buffer mirrors the input
    // across calls.
    this.buffer.append(buffer, startOffset, offset);
    return offset;
  }
  
  @Override
  public byte[] getEncoded()
  {
    // A finished decode returns the captured original bytes rather than a re-encoding from the
    // superclass.
    if ((this.complete) && (this.buffer.size() > 0)) {
      return this.buffer.toByteArray();
    }
    return super.getEncoded();
  }
}
