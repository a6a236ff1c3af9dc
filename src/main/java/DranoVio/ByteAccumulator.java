package DranoVio;

import java.io.ByteArrayOutputStream;

/**
 * Keeps the raw input bytes an element was decoded from.
 */
class ByteAccumulator {

  private final ByteArrayOutputStream out;

  ByteAccumulator(int capacity) {
    // At least 32 bytes are reserved, even for a zero or negative capacity.
    out = new ByteArrayOutputStream(Math.max(capacity, 32));
  }

  /**
   * Appends data[from] up to, not including, data[to].
   */
  void append(byte[] data, int from, int to) {
    // An empty or reversed range writes nothing.
    if (to > from) {
      out.write(data, from, to - from);
    }
  }

  int size() {
    return out.size();
  }

  byte[] toByteArray() {
    return out.toByteArray();
  }
}
