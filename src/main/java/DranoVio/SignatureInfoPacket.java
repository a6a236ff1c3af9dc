/*
 * Packet with tag 31 carrying a signature's public-key algorithm id, its hash algorithm id and the
 * hash bytes. Every getter calls ensureParsed first, so the fields reflect parseBody when the
 * packet was read. writeBody writes each id with width 1 and then the hash, and parseBody reads
 * them back in that order, putting the rest into hashData.
 */
package DranoVio;

class SignatureInfoPacket extends AsnPacket {
  private int publicKeyAlgorithm;
  private int hashAlgorithm;
  private ByteWriter hashData;

  public SignatureInfoPacket() {
    hashData = new ByteWriter();
    setTag(31, false);
    publicKeyAlgorithm = 0;
    hashAlgorithm = 0;
  }

  public int getPublicKeyAlgorithm() {
    ensureParsed();
    return publicKeyAlgorithm;
  }

  public int getHashAlgorithm() {
    ensureParsed();
    return hashAlgorithm;
  }

  public byte[] getHash() {
    ensureParsed();
    return hashData.toByteArray();
  }

  public int getHashLength() {
    ensureParsed();
    return hashData.size();
  }

  @Override
  protected void writeBody(ByteWriter out) throws AsnException {
    writeValue(out, publicKeyAlgorithm, 1);
    writeValue(out, hashAlgorithm, 1);
    out.write(hashData.toByteArray(), hashData.size());
  }

  @Override
  protected void parseBody() throws AsnException {
    publicKeyAlgorithm = readValue(1);
    hashAlgorithm = readValue(1);
    // Resetting first keeps a second parse from appending to an earlier hash.
    hashData.reset();
    readInto(hashData, -1);
  }

  @Override
  public String toString() {
    // Called for its effect on out; its returned text is discarded.
    super.toString();
    out.append("\r\n\t\t\tPublic-key Algorithm: ");
    out.append(KeyUtils.algorithmName(getPublicKeyAlgorithm()));
    out.append("\r\n\t\t\tHash Algorithm: ");
    out.append(KeyUtils.hashName(getHashAlgorithm()));
    out.append("\r\n\t\t\tHash: ");
    KeyUtils.appendBytes(getHash(), getHashLength(), out);
    return out.toText();
  }
}
