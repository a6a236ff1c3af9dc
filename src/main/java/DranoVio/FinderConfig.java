/*
 * Bundles a request, its file settings and a search path, and turns them into a FileSystem for
 * listing folders. The path picks the kind of location through FileTypeResolver, and the request's
 * connection object is consulted only when the path is empty. That kind may supply its own
 * connector; otherwise only local and missing paths fall back to a LocalFileSystem. The option
 * methods read and write the shared properties object directly.
 */
package DranoVio;

/**
 * The settings a file finder works with: the request, the file settings and the path to search.
 */
public class FinderConfig {
  private final RequestContext context;
  private final ConnectionProperties2 properties;
  private final String path;

  public FinderConfig(RequestContext context, ConnectionProperties2 properties) {
    this(context, properties, properties.get("URI"));
  }

  public FinderConfig(RequestContext context, ConnectionProperties2 properties, String path) {
    this.context = context;
    this.properties = properties;
    this.path = path;
  }

  public RequestContext getContext() {
    return context;
  }

  public ConnectionProperties2 getProperties() {
    return properties;
  }

  public String getPath() {
    return path;
  }

  public SearchOptions getSearchOptions() {
    // The object stored under "connection" must be an ExcelConnection or null, or the cast fails.
    return FileTypeResolver.resolve(path, (ExcelConnection) context.getObject("connection"));
  }

  public FileSystem createFileSystem() throws ExcelException {
    SearchOptions options = getSearchOptions();
    FileSystem connector = options.createConnector(this, new ConnectorConfig());
    if (connector != null) {
      return connector;
    }
    // MISSING goes with LOCAL, so a path that does not exist still gets a LocalFileSystem.
    if (options != FileType.LOCAL && options != FileType.MISSING) {
      throw ExcelMessages.error("The [{0}] operation is not supported for cloud sources.", "List Files");
    }
    return new LocalFileSystem();
  }

  public void setOption(String name, String value) {
    properties.set(name, value);
  }

  public boolean getBoolean(String name, boolean dflt) {
    return StringUtil.toBoolean(properties.get(name), dflt);
  }

  public int getInt(String name, int dflt) {
    return StringUtil.toInt(properties.get(name), dflt);
  }
}
