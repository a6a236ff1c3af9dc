package DranoVio;

/**
 * OpenPGP defaults.
 */
final class KeyConstants {

  /**
   * Key-server preferences when a key gives none: "no-modify".
   */
  static final byte[] DEFAULT_KEY_SERVER_PREFERENCES = {(byte) 0x80, 0, 0, 0};

  /**
   * Holds constants only; no instances.
   */
  private KeyConstants() {
  }
}
