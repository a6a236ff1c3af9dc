package DranoVio;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * The workbook behind a book: loads or creates it, keeps its sheets and writes it back.
 */
interface WorkbookSource {

  void open() throws ExcelException;

  /** Starts a new empty workbook in place of the file's. */
  void create() throws ExcelException;

  /** Drops the workbook without saving it. */
  void close() throws ExcelException;

  /** With commit, writes the workbook to its file. */
  void flush(boolean commit) throws ExcelException;

  /** Writes the workbook as it is held to another file; its own file stays as it is. */
  void saveCopy(String path) throws ExcelException;

  /** Recalculates the formula cells and keeps their values in the workbook. */
  void save() throws ExcelException;

  /**
   * Adds a sheet with this name to the workbook as held; flush(true) writes it to the file.
   */
  void createSheet(String name) throws ExcelException;

  void deleteSheet(String name) throws ExcelException;

  /** The sheet's name as the workbook spells it; null when there is no such sheet. */
  String resolveSheetName(String name);

  /** The sheets in workbook order; null when the workbook cannot be read. */
  SheetInfo[] getSheetInfos();

  /**
   * The POI sheet with this name, for reading and writing its cells.
   */
  Sheet getWorksheet(String name) throws ExcelException;
}
