package DranoVio;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Big-endian binary records: read from a part of an array, or written into a growing buffer.
 */
class DataBuffer {
  private final ByteBuffer input;
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();

  DataBuffer() {
    this.input = ByteBuffer.allocate(0);
  }

  DataBuffer(byte[] data, int offset, int length) {
    this.input = ByteBuffer.wrap(data, offset, length);
  }

  int readInt() {
    return input.getInt();
  }

  byte[] readBytes(int length) {
    byte[] b = new byte[length];
    input.get(b);
    return b;
  }

  /** The index in the array of the next byte to read. */
  int position() {
    return input.position();
  }

  void writeInt(int value) {
    writeBytes(ByteBuffer.allocate(4).putInt(value).array());
  }

  void writeBytes(byte[] data) {
    output.write(data, 0, data.length);
  }

  byte[] toByteArray() {
    return output.toByteArray();
  }
}
