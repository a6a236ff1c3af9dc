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

  /** A name as a case-blind key: trimmed and in lower case. */
  public static String normalizeName(String s) {
    return s == null ? null : s.trim().toLowerCase(java.util.Locale.ROOT);
  }
}
