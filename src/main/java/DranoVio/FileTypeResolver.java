package DranoVio;

import java.io.File;

/**
 * Tells the kind of a workbook location from its path: a known URI prefix, a local path (LOCAL,
 * or MISSING when it does not exist), or, with no path, the connection's ConnectionType.
 */
public final class FileTypeResolver {
  /**
   * The first kind whose prefix or name matches wins, so order matters.
   */
  private static final SearchOptions[] REMOTE = { FileType.SHAREPOINT, SharepointRestDriver.INSTANCE };

  private FileTypeResolver() {
  }

  public static SearchOptions resolve(String path, ExcelConnection connection) {
    if (StringUtil.isEmpty(path)) {
      // With no path, the connection's ConnectionType decides, compared without case.
      String type = connection == null ? null : connection.getProperty("ConnectionType");
      for (SearchOptions options : REMOTE) {
        if (StringUtil.equalsIgnoreCase(type, options.getName())) {
          return options;
        }
      }
      // A type that is neither remote nor Local gives AUTO.
      return StringUtil.equalsIgnoreCase(type, "Local") ? FileType.LOCAL : FileType.AUTO;
    }
    for (SearchOptions options : REMOTE) {
      if (StringUtil.startsWith(path, options.getPrefix(), true)) {
        return options;
      }
    }
    if (path.matches("^[a-zA-Z][a-zA-Z0-9]+://.*") && !StringUtil.startsWith(path, "file://", true)) {
      return FileType.AUTO;
    }
    return new File(StringUtil.fileUriToPath(path)).exists() ? FileType.LOCAL : FileType.MISSING;
  }

  /** Records the kind of location a URI names in the file settings. */
  public static void applyUri(ExcelConnection connection, ConnectionProperties2 properties, String uri) {
    if (properties != null && !StringUtil.isEmpty(uri)) {
      // Stores the kind's name, such as "Missing" for a local path not on disk.
      properties.set("ConnectionType", resolve(uri, connection).getName());
    }
  }

  /** The kind of location a ConnectionType names; DEFAULT for Local or an unknown name. */
  public static SearchOptions parse(String type) {
    for (SearchOptions options : REMOTE) {
      if (StringUtil.equalsIgnoreCase(type, options.getName())) {
        return options;
      }
    }
    // Local and any name that is not a remote kind both give DEFAULT.
    return FileType.DEFAULT;
  }
}
