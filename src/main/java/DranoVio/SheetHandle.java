package DranoVio;

/**
 * A sheet of a workbook opened for writing.
 */
public class SheetHandle {
  private final String name;
  private final WorkbookSource source;
  private final ExcelOptions options;
  private final boolean isNew;

  public SheetHandle(String name, WorkbookSource source, ExcelOptions options, boolean isNew) {
    this.name = name;
    this.source = source;
    this.options = options;
    this.isNew = isNew;
  }

  public String getSheetName() {
    return name;
  }
}
