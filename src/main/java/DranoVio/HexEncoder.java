package DranoVio;

/**
 * Writes a byte array as hexadecimal digits, two a byte.
 */
public class HexEncoder {

  public String toHex(Object value) {
    StringBuilder sb = new StringBuilder();
    // The value must be a byte array, or the cast throws. Example: {1, -1} gives 01FF.
    for (byte b : (byte[]) value) {
      sb.append(Hex.toHex(b));
    }
    return sb.toString();
  }
}
