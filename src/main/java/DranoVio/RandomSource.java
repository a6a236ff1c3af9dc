package DranoVio;

import java.io.IOException;

/**
 * A byte stream that can be read, written and, when canSeek is true, positioned.
 */
public interface RandomSource {
  boolean canSeek();

  /**
   * Call only when canSeek returns true.
   */
  void seek(long offset, SeekOrigin origin) throws IOException;

  int read(byte[] buffer, int offset, int count) throws IOException;

  void write(byte[] buffer, int offset, int count) throws IOException;

  void close() throws IOException;

  void flush() throws IOException;
}
