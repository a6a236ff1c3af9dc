package DranoVio;

import java.io.File;
import java.util.HexFormat;

/**
 * OpenPGP helpers: time, hex text, messages, algorithm names and rules, default preferences.
 */
final class KeyUtils {

  private KeyUtils() {
  }

  static long now() {
    return System.currentTimeMillis();
  }

  /**
   * Appends the first n bytes as upper-case hex text.
   */
  static void appendBytes(byte[] data, int n, ByteWriter out) {
    // n must not exceed data.length.
    out.append(HexFormat.of().withUpperCase().formatHex(data, 0, n));
  }

  /**
   * Puts the value as two hex digits in front of the text in out.
   */
  static void appendHeader(ByteWriter out, int value) {
    String text = out.getString();
    // The value is put in front of the text. A value above 255 gives more than two digits, so 256
    // gives "100".
    out.set(String.format("%02X", value) + text);
  }

  static String errorMessage(int code) {
    switch (code) {
      case 128: return "No suitable key found.";
      case 139: return "The key is revoked.";
      default: return "OpenPGP error " + code + ".";
    }
  }

  static boolean isBlank(String s) {
    // Text of only whitespace counts as blank.
    return s == null || s.trim().isEmpty();
  }

  static String algorithmName(int id) {
    switch (id) {
      case -1: return "RSA (v3)";
      case 1: return "RSA";
      case 2: return "RSA Encrypt-Only";
      case 3: return "RSA Sign-Only";
      case 16: return "Elgamal";
      case 17: return "DSA";
      case 18: return "ECDH";
      case 19: return "ECDSA";
      case 20: return "Elgamal Encrypt or Sign";
      case 22: return "EdDSA";
      case 25: return "X25519";
      case 26: return "X448";
      case 27: return "Ed25519";
      case 28: return "Ed448";
      default: return "Unknown (" + id + ")";
    }
  }

  /**
   * The JDK name of an OpenPGP hash id.
   */
  static String hashName(int id) {
    switch (id) {
      case 1: return "MD5";
      case 2: return "SHA-1";
      case 3: return "RIPEMD160";
      case 8: return "SHA-256";
      case 9: return "SHA-384";
      case 10: return "SHA-512";
      case 11: return "SHA-224";
      case 12: return "SHA3-256";
      case 14: return "SHA3-512";
      default: return "Unknown (" + id + ")";
    }
  }

  /**
   * The key size in bits of a curve, by its OID bytes; 0 when unknown.
   */
  static int curveKeySize(byte[] oid) {
    // HexFormat.of() writes lower case, so every case label must be lower-case hex to match.
    switch (HexFormat.of().formatHex(oid)) {
      case "2a8648ce3d030107": return 256;
      case "2b81040022": return 384;
      case "2b81040023": return 521;
      case "2b8103030208010107": return 256;
      case "2b820303020801010b": return 384;
      case "2b820303020801010d": return 512;
      case "2b06010401da470f01": return 256;
      case "2b060104019755010501": return 256;
      default: return 0;
    }
  }

  static boolean isAlgorithmAllowed(int[] allowed, int id) {
    for (int a : allowed) {
      if (a == id) {
        return true;
      }
    }
    return false;
  }

  static int[] fipsAlgorithms() {
    // A new array on each call, so a caller may change it.
    return new int[] {1, 2, 3, 17, 18, 19};
  }

  /**
   * Whether a key of the algorithm can encrypt or sign as asked. Key flags of -1 leave it to the
   * algorithm; otherwise encryption needs flag 0x04 or 0x08 and signing flag 0x02.
   */
  static boolean keyUsable(int algorithm, int flags, boolean encrypt, boolean sign) {
    // Ids 1 and 20 are in both lists, so such a key can both encrypt and sign.
    boolean canEncrypt = isAlgorithmAllowed(new int[] {1, 2, 16, 18, 20, 25, 26}, algorithm);
    boolean canSign = isAlgorithmAllowed(new int[] {1, 3, 17, 19, 20, 22, 27, 28}, algorithm);
    if (flags != -1) {
      // 0x0C covers either encryption flag. Flags can only take away what the algorithm allows,
      // never add to it.
      canEncrypt &= (flags & 0x0C) != 0;
      canSign &= (flags & 0x02) != 0;
    }
    // Asking for neither use always passes. keyUsable(3, -1, true, false) is false.
    return (!encrypt || canEncrypt) && (!sign || canSign);
  }

  /**
   * The preferences that hold when a key gives none (RFC 4880): TripleDES, SHA-1, uncompressed.
   */
  static byte[] defaultCipherPreferences() {
    return new byte[] {2};
  }

  static byte[] defaultHashPreferences() {
    return new byte[] {2};
  }

  static byte[] defaultCompressionPreferences() {
    return new byte[] {0};
  }

  /**
   * A v3 key's validity period (two bytes, days) in seconds.
   */
  static int decodeLifetime(byte[] days) {
    // A value of 30 days gives 30 * 86400 = 2,592,000 seconds.
    return (int) Packet.number(days, 0, 2) * 86400;
  }

  static boolean isValidKeyFile(String path) {
    // False for a missing path and for a folder.
    return new File(path).isFile();
  }
}
