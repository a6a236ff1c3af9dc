package DranoVio;

import java.util.Arrays;

/**
 * The engine behind ByteCodecAdapter. The adapter sets it up inactive and with no data, and offers
 * no way to activate it or give it data, so the engine codes nothing: flush hands on the data from
 * the offset as the bytes, convert gives the text back. Level, ratio and buffer size would only
 * matter to an active engine.
 */
class CodecEngine {
  boolean initializing;
  private int offset;
  private byte[] data = Utils.EMPTY_BYTES;
  private byte[] bytes = Utils.EMPTY_BYTES;

  /**
   * Both arguments are ignored.
   */
  CodecEngine(ByteCodec codec, Object target) {
  }

  void setActive(boolean active) {
  }

  void setLevel(int level) {
  }

  void setRatio(int ratio) {
  }

  void setOffset(int offset) {
    this.offset = offset;
  }

  void setBufferSize(int bufferSize) {
  }

  void setData(byte[] data) {
    this.data = data;
  }

  byte[] getBytes() {
    return bytes;
  }

  String convert(String text) {
    return text;
  }

  void flush() {
    // offset must lie between 0 and data.length, or copyOfRange throws. For example 10 bytes with
    // offset 4 give 6 bytes.
    bytes = Arrays.copyOfRange(data, offset, data.length);
  }
}
