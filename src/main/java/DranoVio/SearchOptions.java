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

  public SearchOptions(String name, String prefix, boolean fileBased, boolean a, boolean b, boolean c) {
    this(name, prefix, fileBased);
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
    // Subclasses override configure or applyDefaults; here configure only runs applyDefaults,
    // which does nothing.
    applyDefaults(connection, context, properties);
  }

  /** Fills the file settings this kind of location needs from the connection; none by default. */
  public void applyDefaults(ExcelConnection connection, RequestContext context, ConnectionProperties2 properties)
      throws ExcelException {
  }

  /** The options written in a text of name=value pairs separated by semicolons. */
  public java.util.HashMap<String, String> parseOptions(String text) throws ExcelException {
    // The parsing itself is done by FileListFactory with this kind of location.
    return FileListFactory.parse(this, text);
  }

  /** The requests that list, download and upload files at this kind of location; null when it has none. */
  protected Connector createConnector(FinderConfig config, ConnectorConfig connectorConfig) throws ExcelException {
    // Kinds that reach remote files override this; for the rest a null connector means files are
    // read directly.
    return null;
  }
}
