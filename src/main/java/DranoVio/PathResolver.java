package DranoVio;

import java.io.File;

/**
 * Resolves a file path of a script: a relative path is taken from the folder of the connection's
 * URI (the URI itself when it is a folder, else the folder of its workbook).
 */
final class PathResolver {

  private PathResolver() {
  }

  static String resolve(RequestContext context, String path) {
    Object connection = context == null ? null : context.getObject("connection");
    // An absolute path, or a context without an ExcelConnection, comes back unchanged.
    if (new File(path).isAbsolute() || !(connection instanceof ExcelConnection)) {
      return path;
    }
    String uri = StringUtil.fileUriToPath(((ExcelConnection) connection).getProperty("URI"));
    if (StringUtil.isEmpty(uri)) {
      return path;
    }
    String folder = StringUtil.isDirectory(uri) ? uri : StringUtil.getParent(uri);
    // A URI with no parent folder leaves the path as given.
    return folder == null ? path : StringUtil.combinePath(folder, path);
  }
}
