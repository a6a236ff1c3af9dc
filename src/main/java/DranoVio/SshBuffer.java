package DranoVio;

import java.nio.charset.Charset;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;

/**
 * Reads the SSH wire types (RFC 4251 section 5) of a channel message: a view of the rest of a
 * received message with its own read position, so the SSH layer's own reading is not disturbed.
 */
class SshBuffer extends ByteArrayBuffer {

  SshBuffer(Buffer message) {
    // Shares the message's array, starting at its read position, so reads here move only this
    // buffer's position and not the message's.
    super(message.array(), message.rpos(), message.available());
  }

  /** An SSH string: uint32 length, then the bytes. */
  byte[] readBytes() {
    return getBytes();
  }

  int readInt() {
    return getInt();
  }

  boolean readBoolean() {
    return getBoolean();
  }

  String readString(String charset) {
    // Charset.forName throws for a charset name the platform does not know.
    return getString(Charset.forName(charset));
  }
}
