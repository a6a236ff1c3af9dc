package DranoVio;

import java.nio.charset.StandardCharsets;

/**
 * A User ID packet (tag 13): UTF-8 text, usually "Name <mail>".
 */
class UserIdPacket extends Packet {

  String getText() {
    // Malformed UTF-8 bytes decode to replacement characters rather than failing.
    return new String(body, StandardCharsets.UTF_8);
  }
}
