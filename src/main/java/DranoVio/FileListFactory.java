package DranoVio;

/**
 * Helpers for file listings and the paths in them.
 */
public final class FileListFactory {
  private FileListFactory() {
  }

  public static FileList create(FinderConfig config) {
    // Each call gives a new, empty list.
    return new FileList();
  }

  public static FileList empty() {
    return new FileList();
  }

  /** True for kinds of location reached through URLs rather than the local disk. */
  public static boolean isUrlBased(SearchOptions options) {
    // LOCAL, AUTO and MISSING have an empty prefix, so they are not URL-based; null is not either.
    return options != null && !StringUtil.isEmpty(options.getPrefix());
  }

  /** A local path for a file:// URI; other paths as given. */
  public static String toUri(String path) {
    return StringUtil.fileUriToPath(path);
  }

  /** The name=value pairs of a text, separated by semicolons; names as written, values trimmed. */
  public static java.util.HashMap<String, String> parse(SearchOptions options, String text) {
    java.util.HashMap<String, String> values = new java.util.HashMap<String, String>();
    // Both names and values are trimmed, and a later pair with the same name replaces an earlier
    // one: "a=1; b = 2;c" gives a=1 and b=2.
    for (String pair : StringUtil.split(text, true, ";", true)) {
      int eq = pair.indexOf('=');
      // A pair with no '=' or an empty name, as in "=x", is skipped.
      if (eq > 0) {
        values.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      }
    }
    return values;
  }
}
