package DranoVio;

/**
 * The kinds of workbook location. AUTO means: derive the kind from the path; MISSING is a local
 * path that does not exist.
 */
public final class FileType {
  private FileType() {
  }

  public static final SearchOptions AUTO = new SearchOptions("Auto", "", false);
  public static final SearchOptions LOCAL = new SearchOptions("Local", "", false);
  public static final SearchOptions MISSING = new SearchOptions("Missing", "", false);
  public static final SearchOptions SHAREPOINT = new SearchOptions("SharePoint", "sp://", false);
}
