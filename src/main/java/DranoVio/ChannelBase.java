package DranoVio;

import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.Set;
import org.apache.sshd.client.channel.ClientChannel;
import org.apache.sshd.client.channel.ClientChannelEvent;

/**
 * An SSH channel of one type (RFC 4254 section 5) on a transport. The SSH protocol work (open,
 * windows, replies) is sshd-core's; its channel hands each data, extended-data and request message
 * to handleData, handleExtendedData and handleRequest first (see ChannelTransport).
 */
abstract class ChannelBase implements SessionTarget {

  /** RFC 4254 section 8 encoded terminal modes: none set, only TTY_OP_END. */
  static final byte[] DEFAULT_MODES = {0};

  /** 0 not open, 1 open, 2 closed. */
  protected int state = 0;
  /**
   * Stays -1 until sendOpen stores the sshd-core channel id.
   */
  protected int channelId = -1;
  protected ChannelListener listener;
  /** The sshd-core channel of the current run. */
  protected ClientChannel session;
  protected ChannelTransport transport;
  protected final String channelType;
  protected final String id;

  protected ChannelBase(String channelType) {
    this(null, channelType, null);
  }

  protected ChannelBase(ChannelTransport transport, String channelType, String id) {
    this.transport = transport;
    this.channelType = channelType;
    this.id = id;
  }

  public void setTransport(ChannelTransport transport) {
    this.transport = transport;
  }

  public void setListener(ChannelListener listener) {
    this.listener = listener;
  }

  public void reset() {
  }

  public void copyFrom(ChannelBase channel) {
  }

  public void open() {
    sendOpen();
  }

  /**
   * Opens the channel on the transport and starts it; throws AsnException when the peer refuses it.
   */
  protected void sendOpen() {
    // Blocks until the channel is open. On failure this throws before the assignments, so state
    // stays 0.
    session = transport.openChannel(this);
    // sshd-core ids are long; they are narrowed to int here.
    channelId = (int) session.getChannelId();
    state = 1;
  }

  /** Sends data on the channel (its stdin, or the forwarded connection). */
  public void write(byte[] data) throws IOException {
    // The inverted-in stream carries data to the peer. Flushing sends it now rather than leaving
    // it buffered.
    OutputStream out = session.getInvertedIn();
    out.write(data);
    out.flush();
  }

  /** Waits until the peer has closed the channel; false when the time ran out first. */
  public boolean waitClosed(long millis) {
    // Only CLOSED is awaited, and millis bounds the wait.
    Set<ClientChannelEvent> events = session.waitFor(EnumSet.of(ClientChannelEvent.CLOSED), millis);
    if (events.contains(ClientChannelEvent.CLOSED)) {
      // State becomes 2 only when CLOSED was seen; a timeout leaves it as it was.
      state = 2;
      return true;
    }
    return false;
  }

  public void close() {
    // The channel closes at once, without waiting for the peer's close. State is 2 even when it
    // was never opened.
    ChannelUtil.closeQuietly(session);
    state = 2;
  }

  public void handleData(SshBuffer buffer) {
    // The bytes are read whether or not a listener is set.
    byte[] data = buffer.readBytes();
    if (listener != null) {
      listener.onData(channelId, this, data);
    }
  }

  public void handleExtendedData(SshBuffer buffer) {
    // The data type code is read and dropped, so every kind of extended data reaches
    // onExtendedData.
    buffer.readInt();
    byte[] data = buffer.readBytes();
    if (listener != null) {
      listener.onExtendedData(channelId, this, data);
    }
  }

  /**
   * A channel request of the peer. wantReply[0] comes in as the peer's want-reply flag and goes out
   * as the answer: true accepts the request, false refuses it (replies are sent only when wanted).
   */
  public void handleRequest(String type, SshBuffer buffer, boolean[] wantReply) {
    // This base refuses every request; subclasses override it to accept some.
    wantReply[0] = false;
  }
}
