package DranoVio;

/**
 * Base of the dump formatters: writes a header line for a block of bytes into buffer; subclasses
 * append the bytes after it.
 */
public class TextFormatter {

  protected StringBuilder buffer = new StringBuilder();
  protected int groupSize;
  private int tag;
  private int indent;
  private boolean upperCase;
  /**
   * Empty by default, so getLength() is 0 before setBytes.
   */
  private byte[] bytes = new byte[0];

  /** The tag the block is shown with, its indent and whether the header is upper case. */
  protected void configure(int tag, int indent, boolean upperCase) {
    this.tag = tag;
    this.indent = indent;
    this.upperCase = upperCase;
  }

  public void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] getBytes() {
    return bytes;
  }

  public int getLength() {
    return bytes.length;
  }

  @Override
  public String toString() {
    String header = "tag " + tag + ", length " + getLength();
    // Replaces buffer, dropping anything appended before: indent 2, tag 4, 10 bytes gives "  tag
    // 4, length 10", or "  TAG 4, LENGTH 10".
    buffer = new StringBuilder(" ".repeat(indent)).append(upperCase ? header.toUpperCase() : header);
    return buffer.toString();
  }
}
