package DranoVio;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER output: whole tag-length-value items, raw bytes, and wrap(), which puts a tag and
 * the length of everything buffered so far in front of it.
 */
class DerWriter {

  private ByteArrayOutputStream out = new ByteArrayOutputStream();

  public void write(byte[] data) {
    out.write(data, 0, data.length);
  }

  public void writeTlv(byte[] content, int tag) {
    out.write(tag);
    writeLength(out, content.length);
    out.write(content, 0, content.length);
  }

  public void writeNull(int tag) {
    writeTlv(new byte[0], tag);
  }

  /**
   * Wraps everything written so far, not just the last item. Write the children first, then wrap
   * to close a SEQUENCE around them.
   */
  public void wrap(int tag) {
    byte[] content = out.toByteArray();
    out = new ByteArrayOutputStream();
    writeTlv(content, tag);
  }

  public byte[] toByteArray() {
    return out.toByteArray();
  }

  public EncodedBytes toEncoded() {
    return new EncodedBytes(toByteArray());
  }

  // Short form below 128, otherwise 0x80 + the count of big-endian length bytes (minimal DER form).
  private static void writeLength(ByteArrayOutputStream o, int length) {
    if (length < 128) {
      o.write(length);
      return;
    }
    int n = 0;
    // Counts the bytes the length needs. 300 (0x012C) needs two, which gives 0x82 0x01 0x2C.
    for (int v = length; v != 0; v >>>= 8) {
      n++;
    }
    o.write(0x80 | n);
    for (int i = n - 1; i >= 0; i--) {
      // ByteArrayOutputStream.write keeps only the low 8 bits, so each shift emits one byte.
      o.write(length >>> (8 * i));
    }
  }
}
