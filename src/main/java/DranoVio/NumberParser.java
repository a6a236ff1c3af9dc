package DranoVio;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

/**
 * Byte, hex and base64 helpers used by the ASN.1 and XML-signature code.
 */
final class NumberParser {

  /**
   * One shared generator; SecureRandom can be used from several threads.
   */
  private static final SecureRandom RANDOM = new SecureRandom();

  private NumberParser() {
  }

  static byte[] copyRange(byte[] data, int offset, int length) {
    // A range that runs past the end of data is padded with zero bytes. A negative length throws.
    return Arrays.copyOfRange(data, offset, offset + length);
  }

  static boolean isNullOrEmpty(String s) {
    return StringUtil.isNullOrEmpty(s);
  }

  static boolean equalsIgnoreCase(String a, String b) {
    return StringUtil.equalsIgnoreCase(a, b);
  }

  static byte[] decodeBase64(String text) {
    // The MIME decoder skips line breaks and other characters outside the base64 alphabet.
    return Base64.getMimeDecoder().decode(text);
  }

  static String encodeBase64(byte[] data) {
    return StringUtil.encodeBase64(data);
  }

  /**
   * The value of hex digits (without 0x), such as a REG_DWORD printed by reg query.
   */
  static long parseHex(String text) {
    // "1A" gives 26. A "0x" prefix throws NumberFormatException.
    return Long.parseLong(text.trim(), 16);
  }

  static byte[] decodeHex(String text) {
    // Takes either case. An odd number of digits throws IllegalArgumentException.
    return HexFormat.of().parseHex(text.trim());
  }

  /**
   * Lower-case hex text of the bytes.
   */
  static String bytesToString(byte[] data) {
    return HexFormat.of().formatHex(data);
  }

  /**
   * Base64 text of the data as bytes, broken into lines of 76 characters when wrap is set. Without
   * wrapping the data is returned as it is.
   */
  static byte[] wrapLines(byte[] data, boolean wrap) {
    // Lines end in CRLF, with no line break after the last one.
    return wrap ? Base64.getMimeEncoder().encode(data) : data;
  }

  /**
   * 16 random bytes as hex text.
   */
  static String randomToken() {
    byte[] b = new byte[16];
    RANDOM.nextBytes(b);
    return bytesToString(b);
  }
}
