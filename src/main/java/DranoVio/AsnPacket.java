package DranoVio;

/**
 * An OpenPGP signature subpacket: its type, critical bit and body. The body is parsed on first
 * use through parseBody, which reads it with readValue and readInto; writeBody writes it back.
 */
abstract class AsnPacket {

  protected ByteWriter out = new ByteWriter();
  private int type;
  private boolean critical;
  private byte[] data = new byte[0];
  private int position;
  /**
   * Starts true: a packet built in code has nothing to parse until load() is called.
   */
  private boolean parsed = true;

  protected void setTag(int type, boolean critical) {
    this.type = type;
    this.critical = critical;
  }

  /**
   * Takes a subpacket body to be parsed on first use.
   */
  void load(byte[] body) {
    // Copied, so later changes to the caller's array do not reach the packet.
    data = body.clone();
    parsed = false;
  }

  /**
   * The subpacket as written in a signature: length, type (with the critical bit) and body.
   */
  byte[] getEncoded() {
    ByteWriter body = new ByteWriter();
    writeBody(body);
    ByteWriter w = new ByteWriter();
    // The length covers the type octet as well as the body, hence +1.
    w.write(encodeLength(body.size() + 1));
    writeValue(w, type | (critical ? 0x80 : 0), 1);
    w.write(body.toByteArray());
    return w.toByteArray();
  }

  /**
   * A subpacket length in one, two or five octets (RFC 4880 5.2.3.1).
   */
  static byte[] encodeLength(int len) {
    if (len < 192) {
      return new byte[] {(byte) len};
    } else if (len < 8384) {
      // Two octets for 192 to 8383. Example: 200 gives 192 and 8, and 8383 gives 223 and 0xff.
      return new byte[] {(byte) (((len - 192) >>> 8) + 192), (byte) (len - 192)};
    }
    // Five octets: 0xff, then the length big-endian in four.
    return new byte[] {(byte) 0xff, (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len};
  }

  protected void ensureParsed() {
    if (!parsed) {
      // Marked as parsed before parseBody runs, so a nested ensureParsed does not parse again.
      // Reading restarts at the body's first octet.
      parsed = true;
      position = 0;
      parseBody();
    }
  }

  protected abstract void writeBody(ByteWriter out) throws AsnException;

  protected abstract void parseBody() throws AsnException;

  protected int readValue(int n) {
    // Reading past the end of the body throws code 446 rather than an index error.
    if (position + n > data.length) {
      throw new AsnException(446, "Subpacket " + type + " is too short.");
    }
    int v = (int) Packet.number(data, position, n);
    position += n;
    return v;
  }

  /**
   * Reads length bytes, or all that are left for -1, into w.
   */
  protected void readInto(ByteWriter w, int length) {
    // A length of -1 takes the rest of the body.
    int n = length < 0 ? data.length - position : length;
    if (position + n > data.length) {
      throw new AsnException(446, "Subpacket " + type + " is too short.");
    }
    w.write(java.util.Arrays.copyOfRange(data, position, position + n));
    position += n;
  }

  protected void writeValue(ByteWriter w, int value, int n) {
    // Big-endian over the n low octets. Example: 0x1234 with n=2 writes 0x12, then 0x34.
    for (int i = n - 1; i >= 0; i--) {
      w.write(new byte[] {(byte) (value >>> (8 * i))});
    }
  }

  @Override
  public String toString() {
    // Each call replaces out with a fresh writer.
    out = new ByteWriter();
    out.append("Subpacket type " + type + (critical ? " (critical)" : ""));
    return out.toText();
  }
}
