package DranoVio;

/**
 * A kind of workbook location (local disk, SharePoint, ...): its name, its URI prefix, and
 * whether its paths name single files or folders of files.
 */
public class SearchOptions {
  private final String name;
  private final String prefix;
  private final boolean fileBased;

  public SearchOptions(String name, String prefix, boolean fileBased) {
    this.name = name;
    this.prefix = prefix;
    this.fileBased = fileBased;
  }

  public String getName() {
    return name;
  }

  public String getPrefix() {
    return prefix;
  }

  public boolean isFileBased() {
    return fileBased;
  }

  /** Applies the settings this kind of location needs to the file settings; none for local disk. */
  public void configure(ExcelConnection connection, RequestContext context, ConnectionProperties2 properties)
      throws ExcelException {
  }
}
