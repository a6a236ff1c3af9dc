package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.util.io.PathUtils;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SSH channels against a real local server (sshd-core's SshServer on 127.0.0.1).
 */
class SshChannelTest {

  /**
   * Shared by every test: started once in start, stopped in stop, and its port is read by connect.
   */
  private static SshServer server;
  /**
   * Its accept thread serves one connection only, copying bytes back to the sender until that peer
   * closes.
   */
  private static ServerSocket echo;

  @BeforeAll
  static void start() throws Exception {
    // the client reads the server's key from known_hosts in a home folder of the test's own
    Path home = Files.createTempDirectory("home");
    // Points sshd's user home lookup at the temp folder, so the known_hosts written below is the
    // file consulted when clients check host keys.
    PathUtils.setUserHomeFolderResolver(() -> home);
    server = SshServer.setUpDefaultServer();
    server.setHost("127.0.0.1");
    // Port 0 lets the system pick a free port; getPort is read after start to learn which one was
    // chosen.
    server.setPort(0);
    server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
    server.setPasswordAuthenticator((user, password, session) -> "tester".equals(user) && "secret".equals(password));
    // A new TestCommand is made per exec request; trim lets "greet " select the same branch as
    // "greet".
    server.setCommandFactory((channel, command) -> new TestCommand(command.trim()));
    // Without a forwarding filter that accepts, the server would not open the direct-tcpip
    // channels the tunnel tests use.
    server.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
    server.start();
    Files.createDirectories(home.resolve(".ssh"));
    Files.writeString(home.resolve(".ssh/known_hosts"), "[127.0.0.1]:" + server.getPort() + " "
        + PublicKeyEntry.toString(server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic()) + "\n");
    echo = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    // After transferTo reaches end of stream, the socket closes and the thread ends, so a second
    // connection would never be accepted.
    Thread t = new Thread(() -> {
      try (Socket s = echo.accept()) {
        s.getInputStream().transferTo(s.getOutputStream());
      } catch (Exception ignored) {
      }
    });
    // Daemon, so an accept still blocked when the tests finish does not keep the JVM running.
    t.setDaemon(true);
    t.start();
  }

  @AfterAll
  static void stop() throws Exception {
    // Closing the server socket makes a pending accept throw; that exception is swallowed in the
    // thread.
    echo.close();
    server.stop(true);
  }

  private static ChannelTransport connect(String password) {
    // The user is always tester, so the password alone decides whether authentication succeeds.
    return new ChannelTransport("127.0.0.1", server.getPort(), "tester", password, 10000);
  }

  @Test
  void sshChannelRunsCommandWithPtyAndReadsExitStatusAndSignal() throws Exception {
    try (ChannelTransport transport = connect("secret")) {
      Collector c = new Collector();
      SshChannel ch = new SshChannel("session");
      ch.setTransport(transport);
      ch.setListener(c);
      ch.setCommand("greet");
      ch.open();
      assertTrue(ch.waitClosed(10000));
      // onData received only stdout and onExtendedData only stderr; vt100 is the TERM value the
      // command found in its environment.
      assertEquals("out:greet term=vt100", c.out.toString(StandardCharsets.UTF_8));
      assertEquals("err:greet", c.err.toString(StandardCharsets.UTF_8));
      assertEquals(3, ch.getExitStatus());

      // the channel is reused for a second run
      ch.reset();
      ch.setCommand("kill");
      ch.open();
      assertTrue(ch.waitClosed(10000));
      assertEquals("TERM", ch.getExitSignal());
      // 143 is 128 + 15, the TERM signal number, as shells report it; the command sends this
      // status explicitly after the signal.
      assertEquals(143, ch.getExitStatus());

      // without input given, write sends the command's stdin
      Collector echoed = new Collector();
      ch.reset();
      ch.setListener(echoed);
      ch.setCommand("echo");
      ch.open();
      // Polls for up to 100 × 50 ms = 5 s until the two-byte prompt "> " arrives, so the write
      // below reaches a command that is already reading stdin.
      for (int i = 0; i < 100 && echoed.out.size() < 2; i++) {
        Thread.sleep(50);
      }
      // The command stops reading at the newline and does not echo it, which leaves "> hi" as the
      // whole output.
      ch.write("hi\n".getBytes(StandardCharsets.UTF_8));
      assertTrue(ch.waitClosed(10000));
      assertEquals("> hi", echoed.out.toString(StandardCharsets.UTF_8));
    }
  }

  @Test
  void channelStateForwardsToEchoSocket() throws Exception {
    try (ChannelTransport transport = connect("secret")) {
      Collector c = new Collector();
      ChannelState tunnel = new ChannelState(transport, "direct-tcpip", "tunnel");
      tunnel.setHost("127.0.0.1");
      tunnel.setPort(echo.getLocalPort());
      tunnel.setListener(c);
      tunnel.open();
      tunnel.write("ping".getBytes(StandardCharsets.UTF_8));
      // Polls up to 5 s until all four bytes of "ping" return through the server and the echo
      // socket.
      for (int i = 0; i < 100 && c.out.size() < 4; i++) {
        Thread.sleep(50);
      }
      assertEquals("ping", c.out.toString(StandardCharsets.UTF_8));
      tunnel.close();
    }
  }

  @Test
  void errors() throws Exception {
    // a server whose key known_hosts does not list is refused before the password is sent
    AtomicBoolean asked = new AtomicBoolean();
    SshServer unknown = SshServer.setUpDefaultServer();
    unknown.setHost("127.0.0.1");
    unknown.setPort(0);
    unknown.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
    // Records whether authentication was ever attempted; getAndSet returns the old false value, so
    // a login here would fail anyway.
    unknown.setPasswordAuthenticator((user, password, session) -> asked.getAndSet(true));
    unknown.start();
    try {
      // This server generates its own key, which the known_hosts file does not list.
      assertThrows(AsnException.class, () -> new ChannelTransport("127.0.0.1", unknown.getPort(), "tester", "secret", 10000));
      // Shows the host check fails the connection before any password reaches the server.
      assertFalse(asked.get());
    } finally {
      unknown.stop(true);
    }

    AsnException auth = assertThrows(AsnException.class, () -> connect("wrong"));
    assertTrue(auth.getMessage().startsWith("SSH authentication of tester failed."), auth.getMessage());

    try (ChannelTransport transport = connect("secret")) {
      // a forward to a port nothing listens on is refused by the server
      int closed;
      // Binds and then closes a loopback socket to obtain a port with nothing listening on it, so
      // the server's forward to that port is refused.
      try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
        closed = s.getLocalPort();
      }
      ChannelState tunnel = new ChannelState(transport, "direct-tcpip", "tunnel");
      tunnel.setHost("127.0.0.1");
      tunnel.setPort(closed);
      // A refused open surfaces as an AsnException thrown from open, not as a later listener
      // error.
      AsnException refused = assertThrows(AsnException.class, tunnel::open);
      assertTrue(refused.getMessage().startsWith("SSH channel direct-tcpip could not be opened."), refused.getMessage());

      // extended data of another type than stderr is reported as error 304
      Collector c = new Collector();
      SshChannel ch = new SshChannel("session");
      ch.setTransport(transport);
      ch.setListener(c);
      ch.setCommand("odd");
      ch.open();
      assertTrue(ch.waitClosed(10000));
      // The type-2 packet never reaches onExtendedData; error is called once with code 304 and a
      // message naming the type.
      assertEquals("304 Unexpected channel extended data type: 2.", c.errors.toString());
      assertEquals(0, c.err.size());
    }
  }

  /** Collects what a channel's listener is given. */
  private static final class Collector implements ChannelListener {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    final StringBuilder errors = new StringBuilder();

    @Override
    public synchronized void onData(int channelId, ChannelBase channel, byte[] data) {
      out.writeBytes(data);
    }

    @Override
    public synchronized void onExtendedData(int channelId, ChannelBase channel, byte[] data) {
      err.writeBytes(data);
    }

    @Override
    public void error(int channelId, int code, String message) {
      // Each call appends "code message" with no separator, so the exact comparison in errors only
      // holds when one error was reported.
      errors.append(code).append(' ').append(message);
    }

    @Override
    public boolean isKeepaliveEnabled() {
      return true;
    }
  }

  /**
   * The server's command: "greet" writes to stdout and stderr apart and exits with 3; "kill" ends
   * by an exit-signal (TERM) and status 143; "echo" writes a prompt, then its stdin's first line; "odd" sends
   * extended data of type 2.
   */
  private static final class TestCommand implements Command {
    /**
     * Already trimmed by the command factory before it gets here.
     */
    private final String command;
    private InputStream in;
    private OutputStream out;
    private OutputStream err;
    /**
     * Set by the server through the setters below before start is called; the worker thread reads
     * these fields.
     */
    private ExitCallback exit;

    TestCommand(String command) {
      this.command = command;
    }

    @Override
    public void start(ChannelSession channel, Environment env) {
      // The script runs on its own thread, so start returns at once while the streams and exit
      // callback are used from that thread.
      new Thread(() -> {
        try {
          if (command.equals("greet")) {
            out.write(("out:greet term=" + env.getEnv().get("TERM")).getBytes(StandardCharsets.UTF_8));
            out.flush();
            err.write("err:greet".getBytes(StandardCharsets.UTF_8));
            err.flush();
            exit.onExit(3);
          } else if (command.equals("kill")) {
            // Builds the channel request by hand: recipient channel id, request name exit-signal,
            // want-reply false, signal name TERM without a SIG prefix, core-dumped false, a
            // message and an empty language tag.
            Buffer b = channel.getSession().createBuffer(SshConstants.SSH_MSG_CHANNEL_REQUEST);
            b.putUInt(channel.getRecipient());
            b.putString("exit-signal");
            b.putBoolean(false);
            b.putString("TERM");
            b.putBoolean(false);
            b.putString("terminated");
            b.putString("");
            // Waits up to 5000 ms for the packet to be written, so the signal is sent before the
            // exit status and channel close.
            channel.writePacket(b).verify(5000);
            exit.onExit(143);
          } else if (command.equals("echo")) {
            out.write("> ".getBytes(StandardCharsets.UTF_8));
            out.flush();
            // Reads one byte at a time until a newline or end of stream; the newline itself is
            // never written.
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
              out.write(b);
            }
            out.flush();
            exit.onExit(0);
          } else {
            // Extended data with type code 2, which is not the stderr type 1, carrying the
            // one-character payload "x".
            Buffer b = channel.getSession().createBuffer(SshConstants.SSH_MSG_CHANNEL_EXTENDED_DATA);
            b.putUInt(channel.getRecipient());
            b.putInt(2);
            b.putString("x");
            channel.writePacket(b).verify(5000);
            exit.onExit(0);
          }
        } catch (Exception ex) {
          // Any failure ends the command with status 1 and the exception text as the message.
          exit.onExit(1, ex.toString());
        }
      }).start();
    }

    @Override
    public void destroy(ChannelSession channel) {
    }

    @Override
    public void setInputStream(InputStream in) {
      this.in = in;
    }

    @Override
    public void setOutputStream(OutputStream out) {
      this.out = out;
    }

    @Override
    public void setErrorStream(OutputStream err) {
      this.err = err;
    }

    @Override
    public void setExitCallback(ExitCallback callback) {
      this.exit = callback;
    }
  }
}
