package DranoVio;

/**
 * Upper-case hexadecimal digits of bytes.
 */
public final class Hex {

  private Hex() {
  }

  public static String toHex(byte b) {
    // The mask gives 0 to 255, so byte -1 prints as FF.
    return String.format("%02X", b & 0xFF);
  }
}
