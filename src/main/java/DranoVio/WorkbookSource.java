package DranoVio;

/**
 * A workbook opened for writing: its sheets, and saving it back to its file.
 */
public interface WorkbookSource {
  void open() throws ExcelException;

  void close() throws ExcelException;

  void flush(boolean commit) throws ExcelException;

  void save() throws ExcelException;

  void createSheet(String name) throws ExcelException;

  void deleteSheet(String name) throws ExcelException;

  String resolveSheetName(String name);

  SheetInfo[] getSheetInfos();
}
