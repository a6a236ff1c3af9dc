package DranoVio;

/**
 * A workbook of the connection: the name it is known by as a schema, its path and URI, and the read
 * catalog and writable book opened for it.
 */
public class ExcelFile {
  private final String name;
  private final String path;
  private final String uri;
  private final SearchOptions type;
  /**
   * Catalog and book are null until set and again after close.
   */
  private ExcelTable catalog;
  private SheetAccessor book;

  public ExcelFile(String name, String path, String uri, SearchOptions type) {
    this.name = name;
    this.path = path;
    this.uri = uri;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public String getUri() {
    return uri;
  }

  public SearchOptions getType() {
    return type;
  }

  public ExcelTable getCatalog() {
    return catalog;
  }

  public void setCatalog(ExcelTable catalog) {
    this.catalog = catalog;
  }

  public SheetAccessor getSheetAccessor() {
    return book;
  }

  public void setSheetAccessor(SheetAccessor book) {
    this.book = book;
  }

  /**
   * The catalog closes before the book; each is set to null, so a second close does nothing for a
   * part already closed.
   */
  public void close() throws Exception {
    if (catalog != null) {
      catalog.close();
      catalog = null;
    }
    if (book != null) {
      book.close();
      book = null;
    }
  }
}
