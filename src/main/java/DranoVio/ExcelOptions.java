package DranoVio;

/**
 * The options a workbook is opened with: the path of its file, and whether it may be written.
 */
public class ExcelOptions {
  /**
   * False until set, so a workbook is read-only unless asked otherwise.
   */
  public boolean writable;
  public String filePath;
}
