package DranoVio;

/**
 * Helpers for file listings and the paths in them.
 */
public final class FileListFactory {
  private FileListFactory() {
  }

  public static FileList create(FinderConfig config) {
    return new FileList();
  }

  public static FileList empty() {
    return new FileList();
  }

  /** True for kinds of location reached through URLs rather than the local disk. */
  public static boolean isUrlBased(SearchOptions options) {
    return options != null && !StringUtil.isEmpty(options.getPrefix());
  }

  /** A local path for a file:// URI; other paths as given. */
  public static String toUri(String path) {
    return StringUtil.fileUriToPath(path);
  }
}
