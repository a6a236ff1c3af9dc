package DranoVio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ChannelDirectTcpip;
import org.apache.sshd.client.channel.ChannelExec;
import org.apache.sshd.client.channel.ClientChannel;
import org.apache.sshd.client.keyverifier.DefaultKnownHostsServerKeyVerifier;
import org.apache.sshd.client.keyverifier.RejectAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.channel.PtyChannelConfiguration;
import org.apache.sshd.common.channel.PtyMode;
import org.apache.sshd.common.channel.RequestHandler;
import org.apache.sshd.common.session.ConnectionService;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.net.SshdSocketAddress;

/**
 * The SSH connection that channels are opened on: an Apache MINA SSHD client session, connected
 * and signed in with a password.
 */
public class ChannelTransport implements SessionOwner, AutoCloseable {

  private final SshClient client;
  private final ClientSession session;
  private final long timeout;

  /**
   * Connects to host:port and signs in as user with the password, each step within timeout
   * milliseconds. A refused connection or sign-in throws AsnException.
   */
  public ChannelTransport(String host, int port, String user, String password, int timeout) {
    this.timeout = timeout;
    client = SshClient.setUpDefaultClient();
    // the server's key must be listed for it in the user's ~/.ssh/known_hosts; else no password is sent
    client.setServerKeyVerifier(new DefaultKnownHostsServerKeyVerifier(RejectAllServerKeyVerifier.INSTANCE));
    client.start();
    try {
      session = client.connect(user, host, port).verify(timeout).getSession();
    } catch (IOException ex) {
      client.stop();
      throw new AsnException("SSH connection to " + host + ":" + port + " failed. (" + AsnException.describe(ex) + ")");
    }
    try {
      session.addPasswordIdentity(password);
      session.auth().verify(timeout);
    } catch (IOException ex) {
      close();
      throw new AsnException("SSH authentication of " + user + " failed. (" + AsnException.describe(ex) + ")");
    }
  }

  /**
   * Opens the channel's SSH channel: a "session" runs the SshChannel's command (with its pty and
   * stdin), a "direct-tcpip" connects to the ChannelState's host and port from the server.
   */
  ClientChannel openChannel(ChannelBase channel) {
    ClientChannel ch;
    if (channel.channelType.equals("session")) {
      SshChannel sc = (SshChannel) channel;
      ExecChannel exec = new ExecChannel(sc, sc.getCommand(), ptyConfig(sc));
      exec.setUsePty(sc.isUsePty());
      exec.setAgentForwarding(sc.isForwardAgent());
      // without input given, stdin stays open for write()
      if (sc.input != null) {
        exec.setIn(sc.input);
      } else if (!StringUtil.isEmpty(sc.getInputData())) {
        exec.setIn(new ByteArrayInputStream(sc.getInputData().getBytes(StandardCharsets.UTF_8)));
      }
      ch = exec;
    } else if (channel.channelType.equals("direct-tcpip")) {
      ChannelState cs = (ChannelState) channel;
      ch = new TcpipChannel(cs, new SshdSocketAddress(cs.getHost(), cs.getPort()));
    } else {
      throw new AsnException("Unsupported channel type: " + channel.channelType + ".");
    }
    try {
      session.getService(ConnectionService.class).registerChannel(ch);
      ch.open().verify(timeout);
    } catch (IOException ex) {
      ChannelUtil.closeQuietly(ch);
      throw new AsnException("SSH channel " + channel.channelType + " could not be opened. (" + AsnException.describe(ex) + ")");
    }
    return ch;
  }

  private static PtyChannelConfiguration ptyConfig(SshChannel sc) {
    PtyChannelConfiguration pty = new PtyChannelConfiguration();
    pty.setPtyType(sc.getTerminalType());
    pty.setPtyColumns(sc.getColumns());
    pty.setPtyLines(sc.getRows());
    // RFC 4254 section 8: opcode byte, uint32 argument, ..., TTY_OP_END (0)
    Map<PtyMode, Integer> modes = new EnumMap<>(PtyMode.class);
    byte[] m = sc.getTerminalModes();
    for (int i = 0; i + 4 < m.length && m[i] != 0; i += 5) {
      PtyMode mode = PtyMode.fromInt(m[i] & 0xff);
      if (mode != null) {
        modes.put(mode, ((m[i + 1] & 0xff) << 24) | ((m[i + 2] & 0xff) << 16) | ((m[i + 3] & 0xff) << 8) | (m[i + 4] & 0xff));
      }
    }
    pty.setPtyModes(modes);
    return pty;
  }

  @Override
  public void close() {
    session.close(true);
    client.stop();
  }

  /**
   * Replies to a channel request with the answer the channel gave, when the peer wants a reply.
   */
  private static RequestHandler.Result answer(ChannelBase owner, String type, boolean wantReply, Buffer buffer) {
    boolean[] reply = {wantReply};
    owner.handleRequest(type, new SshBuffer(buffer), reply);
    return reply[0] ? RequestHandler.Result.ReplySuccess : RequestHandler.Result.ReplyFailure;
  }

  /** sshd-core's exec channel whose messages go to the SshChannel. */
  private static final class ExecChannel extends ChannelExec {
    private final ChannelBase owner;

    ExecChannel(ChannelBase owner, String command, PtyChannelConfiguration pty) {
      super(command, pty, Collections.emptyMap());
      this.owner = owner;
    }

    @Override
    public void handleData(Buffer buffer) throws IOException {
      owner.handleData(new SshBuffer(buffer));
      super.handleData(buffer);
    }

    @Override
    public void handleExtendedData(Buffer buffer) throws IOException {
      owner.handleExtendedData(new SshBuffer(buffer));
      super.handleExtendedData(buffer);
    }

    @Override
    protected void doWriteData(byte[] data, int off, long len) throws IOException {
      getLocalWindow().release(len);
    }

    @Override
    protected void doWriteExtendedData(byte[] data, int off, long len) throws IOException {
      getLocalWindow().release(len);
    }

    @Override
    protected void handleChannelRequest(String type, boolean wantReply, Buffer buffer) throws IOException {
      sendResponse(buffer, type, answer(owner, type, wantReply, buffer), wantReply);
    }
  }

  /** sshd-core's direct-tcpip channel whose messages go to the ChannelState. */
  private static final class TcpipChannel extends ChannelDirectTcpip {
    private final ChannelBase owner;

    TcpipChannel(ChannelBase owner, SshdSocketAddress remote) {
      super(new SshdSocketAddress(SshdSocketAddress.LOCALHOST_IPV4, 0), remote);
      this.owner = owner;
    }

    @Override
    public void handleData(Buffer buffer) throws IOException {
      owner.handleData(new SshBuffer(buffer));
      super.handleData(buffer);
    }

    @Override
    public void handleExtendedData(Buffer buffer) throws IOException {
      owner.handleExtendedData(new SshBuffer(buffer));
      super.handleExtendedData(buffer);
    }

    @Override
    protected void doWriteData(byte[] data, int off, long len) throws IOException {
      getLocalWindow().release(len);
    }

    @Override
    protected void doWriteExtendedData(byte[] data, int off, long len) throws IOException {
      getLocalWindow().release(len);
    }

    @Override
    protected void handleChannelRequest(String type, boolean wantReply, Buffer buffer) throws IOException {
      sendResponse(buffer, type, answer(owner, type, wantReply, buffer), wantReply);
    }
  }
}
