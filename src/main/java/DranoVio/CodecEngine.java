package DranoVio;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Deflater;

/**
 * The compressor behind ByteCodecAdapter. When active, flush deflates the data from offset on at
 * the level (0 to 9), in steps of bufferSize bytes, into an output sized by the expected ratio (in
 * percent); convert deflates a text into base64. When not active both pass the input through.
 */
class CodecEngine {
  boolean initializing;
  private boolean active;
  private int level;
  private int ratio = 100;
  private int offset;
  private int bufferSize = 16;
  private byte[] data = new byte[0];
  private byte[] bytes = new byte[0];

  CodecEngine(ByteCodec codec, Object target) {
  }

  void setActive(boolean active) {
    this.active = active;
  }

  void setLevel(int level) {
    if (level < 0 || level > 9) {
      throw new AsnException(1001, "The level must be between 0 and 9: " + level);
    }
    this.level = level;
  }

  void setRatio(int ratio) {
    if (ratio <= 0) {
      throw new AsnException(1002, "The ratio must be positive: " + ratio);
    }
    this.ratio = ratio;
  }

  void setOffset(int offset) {
    if (offset < 0) {
      throw new AsnException(1003, "The offset must not be negative: " + offset);
    }
    this.offset = offset;
  }

  void setBufferSize(int bufferSize) {
    if (bufferSize <= 0) {
      throw new AsnException(1004, "The buffer size must be positive: " + bufferSize);
    }
    this.bufferSize = bufferSize;
  }

  void setData(byte[] data) {
    this.data = data;
  }

  byte[] getBytes() {
    return bytes;
  }

  String convert(String text) {
    return active ? Base64.getEncoder().encodeToString(deflate(text.getBytes(StandardCharsets.UTF_8), 0))
        : text;
  }

  void flush() {
    if (offset > data.length) {
      throw new AsnException(1003, "The offset is past the end of the data: " + offset);
    }
    bytes = active ? deflate(data, offset) : java.util.Arrays.copyOfRange(data, offset, data.length);
  }

  private byte[] deflate(byte[] input, int from) {
    Deflater deflater = new Deflater(level);
    deflater.setInput(input, from, input.length - from);
    deflater.finish();
    ByteArrayOutputStream out = new ByteArrayOutputStream((input.length - from) * ratio / 100 + 1);
    byte[] buffer = new byte[bufferSize];
    while (!deflater.finished()) {
      out.write(buffer, 0, deflater.deflate(buffer));
    }
    deflater.end();
    return out.toByteArray();
  }
}
