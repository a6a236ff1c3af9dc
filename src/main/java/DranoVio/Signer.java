package DranoVio;

import java.io.ByteArrayOutputStream;

/**
 * The data an OpenPGP signature covers (the message, or the key and user id of a certification),
 * collected for signing or verifying.
 */
class Signer {

  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  Signer() {
  }

  Signer(byte[] data) {
    update(data);
  }

  void update(byte[] bytes) {
    data.writeBytes(bytes);
  }

  /**
   * Returns a new array on each call; later update() calls append after the bytes already held.
   */
  byte[] getData() {
    return data.toByteArray();
  }
}
