package DranoVio;

/**
 * How a workbook is opened for writing: its file and whether changes may be saved.
 */
public class ExcelOptions {
  public boolean writable = true;
  public String filePath;
}
