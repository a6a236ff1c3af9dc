package DranoVio;

/**
 * Receives what arrives on a channel: its data, its extended (stderr) data and its errors.
 */
interface ChannelListener {

  /**
   * channelId is the channel's id from sendOpen, or -1 before it.
   */
  void onData(int channelId, ChannelBase channel, byte[] data);

  void onExtendedData(int channelId, ChannelBase channel, byte[] data);

  void error(int channelId, int code, String message);

  /**
   * Whether keepalive@openssh.com requests are answered as unknown requests (with a failure), as an
   * OpenSSH client does, instead of being accepted.
   */
  boolean isKeepaliveEnabled();
}
