package DranoVio;

import java.nio.ByteBuffer;

/**
 * A ByteWriter that also reads: big-endian records are read from a part of an array, or written
 * into the buffer.
 */
class DataBuffer extends ByteWriter {
  private final ByteBuffer input;

  DataBuffer() {
    // The input is empty here: this buffer is only for writing, and any read throws
    // BufferUnderflowException.
    this.input = ByteBuffer.allocate(0);
  }

  DataBuffer(byte[] data, int offset, int length) {
    this.input = ByteBuffer.wrap(data, offset, length);
  }

  int readInt() {
    // Reads four bytes, big-endian, as writeInt writes them.
    return input.getInt();
  }

  byte[] readBytes(int length) {
    byte[] b = new byte[length];
    // When fewer than length bytes remain, this throws BufferUnderflowException and nothing is
    // read.
    input.get(b);
    return b;
  }

  /** The index in the array of the next byte to read. */
  int position() {
    // The position counts from the start of the array, not from offset: wrapping at offset 10
    // starts at 10.
    return input.position();
  }

  void writeInt(int value) {
    write(ByteBuffer.allocate(4).putInt(value).array());
  }

  void writeBytes(byte[] data) {
    write(data);
  }
}
