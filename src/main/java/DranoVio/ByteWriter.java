package DranoVio;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growing byte buffer that is also read as UTF-8 text: the PGP, signing and XML classes build
 * key ids, fingerprints, messages and packet bodies in it.
 */
class ByteWriter {

  private ByteArrayOutputStream out = new ByteArrayOutputStream();

  // Bytes

  void append(byte[] data, int length) {
    // Always copies from index 0 of data.
    out.write(data, 0, length);
  }

  void write(byte[] data, int length) {
    append(data, length);
  }

  void write(byte[] data) {
    append(data, data.length);
  }

  void append(byte[] data) {
    write(data);
  }

  byte[] toByteArray() {
    return out.toByteArray();
  }

  byte[] getBytes() {
    return toByteArray();
  }

  int size() {
    return out.size();
  }

  int length() {
    return size();
  }

  void reset() {
    out.reset();
  }

  void clear() {
    reset();
  }

  // Text

  void append(String text) {
    // Text is stored as UTF-8, so size counts bytes, not characters: "é" adds 2.
    write(text.getBytes(StandardCharsets.UTF_8));
  }

  void append(char c) {
    append(String.valueOf(c));
  }

  /**
   * Appends the first length characters of text.
   */
  void append(String text, int length) {
    // A length beyond the text takes all of it. The length counts UTF-16 chars, not bytes.
    append(text.substring(0, Math.min(length, text.length())));
  }

  /**
   * Appends bytes as they are, anything else as its text.
   */
  void appendValue(Object value) {
    // A null value is written as the text "null".
    if (value instanceof byte[]) {
      write((byte[]) value);
    } else {
      append(String.valueOf(value));
    }
  }

  void appendLong(long value) {
    append(Long.toString(value));
  }

  void writeString(String text) {
    append(text);
  }

  void set(String text) {
    reset();
    // A null text leaves the buffer empty.
    if (text != null) {
      append(text);
    }
  }

  /**
   * String.format uses the default locale.
   */
  void setFormatted(String format, Object[] args) {
    set(String.format(format, args));
  }

  /**
   * Bytes that are not valid UTF-8 are replaced on decoding, so binary content does not come back
   * unchanged.
   */
  String toText() {
    return new String(toByteArray(), StandardCharsets.UTF_8);
  }

  String getString() {
    return toText();
  }

  String asString() {
    return toText();
  }

  // Search

  boolean contains(String text) {
    return toText().contains(text);
  }

  boolean containsIgnoreCase(String text) {
    // Both sides are lowered with the default locale.
    return toText().toLowerCase().contains(text.toLowerCase());
  }

  boolean startsWith(String text) {
    return toText().startsWith(text);
  }

  boolean endsWith(String text) {
    return toText().endsWith(text);
  }

  int indexOf(String text) {
    return toText().indexOf(text);
  }

  /**
   * True when the first n bytes here equal the first n bytes of data.
   */
  boolean matches(byte[] data, int n) {
    byte[] mine = toByteArray();
    // An n larger than either array gives false. An n of 0 gives true for any non-null data.
    return data != null && mine.length >= n && data.length >= n
        && Arrays.equals(mine, 0, n, data, 0, n);
  }

  // Other

  void copyFrom(ByteWriter other) {
    reset();
    write(other.toByteArray());
  }

  /**
   * Writes ECDH KDF parameters (RFC 6637): length 3, reserved 1, hash id, cipher id.
   */
  void setS2k(int hashId, int cipherId) {
    // out.write(int) keeps only the low 8 bits, so both ids must be 0 to 255.
    reset();
    out.write(3);
    out.write(1);
    out.write(hashId);
    out.write(cipherId);
  }
}
