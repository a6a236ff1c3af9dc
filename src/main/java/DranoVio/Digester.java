/*
 * Feeds bytes to a MessageDigest through update; digest returns the hash and resets the digest.
 */
package DranoVio;

import java.security.MessageDigest;

/**
 * A running message digest.
 */
class Digester {

  private final MessageDigest md;

  Digester(MessageDigest md) {
    this.md = md;
  }

  void update(byte[] data) {
    md.update(data);
  }

  byte[] digest() {
    return md.digest();
  }
}
