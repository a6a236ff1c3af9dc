package DranoVio;

import org.apache.sshd.client.channel.ClientChannel;

/**
 * Channel helpers.
 */
final class ChannelUtil {

  private ChannelUtil() {
  }

  /**
   * Closes a channel at once, if there is one, ignoring that it may be closed already.
   */
  static void closeQuietly(ClientChannel channel) {
    if (channel != null) {
      // close(true) does not wait for the peer to confirm the close.
      channel.close(true);
    }
  }
}
