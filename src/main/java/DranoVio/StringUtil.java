package DranoVio;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * String, value and path helpers shared by the driver.
 */
public final class StringUtil {

  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    // Both null and "" are empty, but white space is not; isBlank covers that.
    return s == null || s.length() == 0;
  }

  public static boolean isNullOrEmpty(String s) {
    return isEmpty(s);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    // Two nulls are equal; null and any string are not.
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean toBoolean(String s, boolean dflt) {
    if (isEmpty(s)) {
      return dflt;
    }
    s = s.trim();
    // Accepts true/yes/1 and false/no/0 after trimming; anything else, such as "maybe" or "2",
    // gives dflt.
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
      // Trimmed first; text outside the int range or with a decimal point, such as "1.5", gives
      // dflt.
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
    // The basic decoder throws IllegalArgumentException for any character outside the Base64
    // alphabet, white space and line breaks included.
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

  /** The name between brackets with each ] doubled, as in [Na]]me]; unquoted, the name itself. */
  public static String quote(String name, boolean quote) {
    return quote ? "[" + QuoteUtil.escape(name, "[", "]") + "]" : name;
  }

  public static String ifEmpty(String s, String dflt) {
    return isEmpty(s) ? dflt : s;
  }

  public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
    // regionMatches is also false when the prefix is longer than s.
    return s != null && prefix != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
  }

  public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
    return s != null && suffix != null && s.length() >= suffix.length()
        && s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
  }

  public static boolean containsString(String s, String part, boolean ignoreCase) {
    // With ignoreCase, both strings are lower-cased in the default locale.
    return s != null && part != null
        && (ignoreCase ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part));
  }

  public static boolean containsValue(String[] values, String value) {
    if (values != null) {
      for (String v : values) {
        // Case matters here.
        if (v.equals(value)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Every occurrence of a replaced; an empty a leaves s as it is. */
  public static String replace(String s, String a, String b) {
    // A null b removes every a: replace("a-b", "-", null) gives "ab".
    return s == null || isEmpty(a) ? s : s.replace(a, b == null ? "" : b);
  }

  /** The pieces of s between separators, trimmed; none for an empty s. */
  public static String[] split(String s, String separator) {
    // Pieces are trimmed, and empty pieces are kept.
    return split(s, true, separator, false);
  }

  public static String[] split(String s, boolean trim, char separator) {
    return split(s, trim, String.valueOf(separator), false);
  }

  /** As split, each piece also taken out of the quotes around it when unquote is set. */
  public static String[] split(String s, boolean trim, char separator, boolean removeEmpty, boolean unquote) {
    String[] parts = split(s, trim, String.valueOf(separator), removeEmpty);
    for (int i = 0; unquote && i < parts.length; i++) {
      // Unquoting trims as well, even when trim is off.
      parts[i] = normalize(parts[i]);
    }
    return parts;
  }

  public static String[] split(String s, boolean trim, String separator, boolean removeEmpty) {
    ArrayList<String> parts = new ArrayList<String>();
    // A null or empty s gives no pieces, where String.split would give one empty piece.
    if (!isEmpty(s)) {
      // Pattern.quote makes the separator literal, so "." or "|" split as plain characters. The -1
      // limit keeps trailing empty pieces: "a,,b," gives a, "", b, "".
      for (String part : s.split(Pattern.quote(separator), -1)) {
        part = trim ? part.trim() : part;
        if (!removeEmpty || part.length() > 0) {
          parts.add(part);
        }
      }
    }
    return parts.toArray(new String[0]);
  }

  public static String join(String separator, String[] parts, int from, int to) {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < to; i++) {
      // to is exclusive: join(",", {a, b, c}, 1, 3) gives "b,c".
      sb.append(i > from ? separator : "").append(parts[i]);
    }
    return sb.toString();
  }

  public static String valueOf(int i) {
    return String.valueOf(i);
  }

  public static Integer boxInt(int i) {
    return Integer.valueOf(i);
  }

  public static String trimValue(String s) {
    return s == null ? null : s.trim();
  }

  /** A path trimmed of spaces and of the quotes around it. */
  public static String normalize(String s) {
    if (s == null) {
      return null;
    }
    s = s.trim();
    // Only one pair of matching outer quotes is removed, then the text is trimmed again, so " 'a
    // b' " gives a b; a lone quote character is kept.
    if (s.length() > 1 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))) {
      s = s.substring(1, s.length() - 1).trim();
    }
    return s;
  }

  /** The lookup key of a name: trimmed and lower-cased. */
  public static String normalizeKey(String s) {
    // Lower-cases in the default locale.
    return s == null ? null : s.trim().toLowerCase();
  }

  /** Escapes the characters that delimit name=value& lists. */
  public static String escape(String s) {
    // % is escaped first so that the %26 and %3D added after it are not escaped again.
    return s == null ? null : s.replace("%", "%25").replace("&", "%26").replace("=", "%3D");
  }

  public static boolean isWildcard(String s) {
    return s != null && (s.indexOf('*') >= 0 || s.indexOf('?') >= 0);
  }

  /** Matches a name against a pattern with * and ?, ignoring case. */
  public static boolean matchesWildcard(String pattern, String name) {
    StringBuilder regex = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      // Every other character is quoted, so a dot matches only a dot: *.xlsx matches Book.XLSX but
      // not Bookxlsx.
      regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    // matches() needs the whole name to fit the pattern, not only a part.
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(name).matches();
  }

  /** True when the text contains the pattern, ignoring case. */
  public static boolean matches(String pattern, String s) {
    return containsString(s, pattern, true);
  }

  public static String getPlatformName() {
    String os = System.getProperty("os.name", "");
    // Any other name, Linux included, counts as Unix, and so does an unset property.
    return os.startsWith("Windows") ? "Windows" : os.startsWith("Mac") ? "Mac" : "Unix";
  }

  public static String fileUriToPath(String s) {
    if (startsWith(s, "file://", true)) {
      s = s.substring(7);
      if (s.matches("^/[a-zA-Z]:.*")) {
        s = s.substring(1);
      }
    }
    return s;
  }

  public static String getFileName(String path) {
    return path == null ? null : new File(path).getName();
  }

  public static String getParent(String path) {
    return path == null ? null : new File(path).getParent();
  }

  public static boolean fileExists(String path) {
    // isFile is false both for folders and for paths that do not exist.
    return path != null && new File(path).isFile();
  }

  public static String combinePath(String folder, String name) {
    return new File(folder, name).getPath();
  }

  /** A name Excel refuses for a sheet: empty, over 31 characters, or holding one of []:*?/\. */
  public static boolean isInvalidName(String name) {
    return isEmpty(name) || name.length() > 31 || name.matches(".*[\\[\\]:*?/\\\\].*");
  }

  /** Whether a SQL type name, such as VARCHAR or INTEGER, is the given type, ignoring case. */
  public static boolean matchesType(String type, String name) {
    // Only the type is trimmed; name is compared as given.
    return type != null && type.trim().equalsIgnoreCase(name);
  }

  public static boolean isFile(String path) {
    return fileExists(path);
  }

  public static boolean isDirectory(String path) {
    return path != null && new File(path).isDirectory();
  }

  /** A network (UNC) path. */
  public static boolean isNetworkPath(String path) {
    // Both the \\server and the //server forms count.
    return path != null && (path.startsWith("\\\\") || path.startsWith("//"));
  }

  /** The paths of the folders in dir whose names match the pattern. */
  public static String[] listMatchingDirectories(String dir, String pattern) {
    ArrayList<String> result = new ArrayList<String>();
    // listFiles gives null when dir is not a folder or cannot be read; that gives an empty list
    // here, whereas listDirectory fails instead.
    File[] files = new File(dir).listFiles();
    if (files != null) {
      for (File f : files) {
        if (f.isDirectory() && matchesWildcard(pattern, f.getName())) {
          result.add(f.getPath());
        }
      }
    }
    return result.toArray(new String[0]);
  }

  public static String[] listDirectories(String dir, String pattern) {
    return listMatchingDirectories(dir, pattern);
  }

  /** The paths of the files in dir whose names match the pattern; fails when dir is no folder. */
  public static String[] listDirectory(String dir, String pattern) throws ExcelException {
    File[] files = new File(dir).listFiles();
    if (files == null) {
      throw ExcelMessages.error("The folder [{0}] does not exist.", dir);
    }
    ArrayList<String> result = new ArrayList<String>();
    for (File f : files) {
      if (f.isFile() && matchesWildcard(pattern, f.getName())) {
        result.add(f.getPath());
      }
    }
    return result.toArray(new String[0]);
  }
  /** The extension of a file name with its dot (".xlsx"), or "" when it has none. */
  public static String getExtension(String name) {
    int dot = name == null ? -1 : name.lastIndexOf('.');
    // A dot before a later / belongs to a folder, so "a.b/c" has no extension; "file." gives ".".
    return dot < 0 || name.indexOf('/', dot) >= 0 ? "" : name.substring(dot);
  }

  /** Copies the values of from into to; with overwrite false only into names to does not have. */
  public static void copyProperties(ConnectionProperties2 from, ConnectionProperties2 to, boolean overwrite) {
    for (String name : from.getNames()) {
      // A name that to holds as null counts as missing and is filled.
      if (overwrite || to.get(name) == null) {
        to.set(name, from.getObject(name));
      }
    }
  }

  /** Where an error answer's description and codes are read (paths such as /json/error_description). */
  public static void setErrorPaths(ConnectionProperties2 props, String[] descriptionPaths, String[] codePaths) {
    // Only the first path of each array is kept.
    props.set("errordescriptionpath", descriptionPaths[0]);
    props.set("errorcodespath", codePaths[0]);
  }

  /**
   * Gives the options a script set as prefix:option (OAuthParam:scope) under the option's own name;
   * with a name, only those of that prefix.
   */
  public static void configure(String name, ConnectionProperties2 props, boolean overwrite) {
    for (String option : props.getNames()) {
      int colon = option.indexOf(':');
      // colon > 0 skips names that start with a colon. The plain name is set on the same bag, so
      // OAuthParam:scope also fills scope.
      if (colon > 0 && (isEmpty(name) || option.substring(0, colon).equalsIgnoreCase(name))
          && (overwrite || props.get(option.substring(colon + 1)) == null)) {
        props.set(option.substring(colon + 1), props.getObject(option));
      }
    }
  }
}
