package DranoVio;

/**
 * String, value and path helpers shared by the driver.
 */
public final class StringUtil {

  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  public static boolean isNullOrEmpty(String s) {
    return isEmpty(s);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean toBoolean(String s, boolean dflt) {
    if (isEmpty(s)) {
      return dflt;
    }
    s = s.trim();
    if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1")) {
      return true;
    }
    if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no") || s.equals("0")) {
      return false;
    }
    return dflt;
  }

  public static int toInt(String s, int dflt) {
    if (isEmpty(s)) {
      return dflt;
    }
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return dflt;
    }
  }
  public static boolean sameText(String a, String b) {
    return equalsIgnoreCase(a, b);
  }

  public static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }

  /** The message of e, or its class name when it has none. */
  public static String errorMessage(Throwable e) {
    return e.getMessage() == null ? e.toString() : e.getMessage();
  }

  public static String bytesToString(byte[] b) {
    return new String(b, java.nio.charset.StandardCharsets.UTF_8);
  }

  /** Drops the white space (line breaks of wrapped text included) from a value. */
  public static String normalizeInput(String s) {
    return s.replaceAll("\\s", "");
  }

  public static byte[] base64Decode(String s) {
    return java.util.Base64.getDecoder().decode(s);
  }

  public static String encodeBase64(byte[] b) {
    return java.util.Base64.getEncoder().encodeToString(b);
  }

  public static String encodeBase64String(String s) {
    return encodeBase64(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }

  public static String toPlainString(java.math.BigDecimal d) {
    return d == null ? null : d.toPlainString();
  }
}
