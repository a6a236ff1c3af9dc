package DranoVio;

import java.util.Hashtable;

public class SheetAccessor {

  private Hashtable<String, SheetHandle> sheets =
      new Hashtable<String, SheetHandle>();

  private WorkbookSource source;

  private ExcelOptions config;

  private boolean opened;

  private boolean flushOnClose;

  private boolean streaming;

  /** The copy of the book that reads go through while it holds changes not yet written. */
  private java.io.File copy;

  /** Whether the book was changed or written since its copy was last saved. */
  private boolean copyStale;

  /**
   * The workbook source is created lazily, streaming or buffered according to the streaming flag.
   */
  public SheetAccessor(ExcelOptions configuration,
      boolean streamingEnabled) {
    this.config = configuration;
    this.flushOnClose = false;
    this.streaming = streamingEnabled;
  }

  /**
   * Opening twice has no further effect.
   */
  public void open() throws ExcelException {
    ensureSource();
    if (opened) {
      return;
    }

    opened = true;
    source.open();
  }

  /**
   * Flushes with commit only when flush-on-close is set, then drops the cached sheet handles.
   */
  public void close() throws ExcelException {
    ensureSource();
    if (copy != null) {
      copy.delete();
      copy = null;
    }
    if (!opened) {
      return;
    }

    if (flushOnClose) {
      this.flush(true);
    }

    opened = false;
    sheets.clear();
    source.close();
  }

  /**
   * Closes the book, saving it first when save is set; this also closes a book that was used
   * without open().
   */
  public void close(boolean save) throws ExcelException {
    if (save) {
      this.flush(true);
    }
    opened = true;
    close();
  }

  /**
   * Starts a new empty workbook for the book's file, which is written when the book is flushed.
   */
  public void create() throws ExcelException {
    ensureSource();
    source.create();
    opened = true;
  }

  public void flush(boolean commit) throws ExcelException {
    copyStale = true;
    if (source != null) {
      source.flush(commit);
    }
  }

  public void setFlushOnClose(boolean value) {
    this.flushOnClose = value;
    copyStale |= value;
  }

  /** Whether the book holds changes not yet written, and its copy lacks the latest ones. */
  public boolean isCopyStale() {
    return flushOnClose && copyStale;
  }

  /** Writes the book as it is held to its copy (made on first use), whose path is returned. */
  public String saveCopy() throws ExcelException {
    ensureSource();
    try {
      if (copy == null) {
        copy = java.io.File.createTempFile("~$copy", ".xlsx");
      }
    } catch (java.io.IOException e) {
      throw ExceptionFactory.wrap(e);
    }
    source.saveCopy(copy.getPath());
    copyStale = false;
    return copy.getPath();
  }

  public SheetHandle getSheet(String fake)
      throws ExcelException {
    ensureSource();
    // Handles are cached under the normalized name, while existence is checked against the raw
    // name, ignoring case.
    String rootFake = StringUtil.normalizeKey(fake);
    SheetInfo[] sheets = getSheetInfos();

    // When no sheet list is available, the existence check is skipped.
    if (sheets != null) {
      // Sheet must exist
      int sheetIndex = -1;
      for (int i = 0; i < sheets.length; i++) {
        if (StringUtil.equalsIgnoreCase(fake, sheets[i].name)) {
          sheetIndex = i;
        }
      }

      if (sheetIndex == -1) {
        throw ExcelMessages.error("Sheet is invalid: {0}",
            new Object[] { fake });
      }
    }

    SheetHandle accessor;
    if (this.sheets.containsKey(rootFake)) {
      accessor = this.sheets.get(rootFake);
    } else {
      accessor = new SheetHandle(
          rootFake, this.source, this.config, false);

      this.sheets.put(rootFake, accessor);
    }

    return accessor;
  }

  public SheetHandle createSheet(String fake)
      throws ExcelException {
    ensureSource();
    String rootFake = StringUtil.normalizeKey(fake);

    // Sheet is created by name...
    source.createSheet(fake);

    // The handle is created as new, and it replaces any cached handle of the same name.
    SheetHandle accessor =
        new SheetHandle(rootFake, this.source, this.config, true);

    sheets.put(rootFake, accessor);

    return accessor;
  }

  /**
   * The cached handle for the deleted sheet is left in place.
   */
  public void deleteSheet(String fake)
      throws ExcelException {
    ensureSource();
    source.deleteSheet(fake);
  }

  public String resolveSheetName(String fake) {
    ensureSource();
    return source.resolveSheetName(fake);
  }

  public SheetInfo[] getSheetInfos() {
    ensureSource();
    return source.getSheetInfos();
  }

  public void commit() throws ExcelException {
    if (source != null) {
      source.save();
    }
  }

  private void ensureSource() {
    if (source != null) {
      return;
    }

    if (streaming) {
      source =
          new StreamingWorkbookSource(new StreamingDocument(null, new Object()), config);
    } else {
      source =
          new BufferedWorkbookSource(new XmlDocument(null, new Object()), config);
    }
  }
}
