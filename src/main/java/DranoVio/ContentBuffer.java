/*
 * Accumulates UTF-8 text and raw bytes in memory until finish() is called; later appends throw
 * AsnException 304, while getBytes still returns a copy of everything written.
 */
package DranoVio;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects text (UTF-8) and bytes; finish() closes it to further appends.
 */
class ContentBuffer {

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private boolean finished;

  void append(String text) {
    append(text.getBytes(StandardCharsets.UTF_8));
  }

  void append(byte[] data) {
    if (finished) {
      throw new AsnException(304, "The buffer is finished.");
    }
    out.write(data, 0, data.length);
  }

  void finish() {
    finished = true;
  }

  byte[] getBytes() {
    return out.toByteArray();
  }
}
