/*
 * Keeps one POI workbook in memory for a file. open loads it lazily and most calls open it first,
 * and sheet lookups go through case-insensitive name matching. The file on disk is written only by
 * a committed flush or by saveCopy.
 */
package DranoVio;

import java.io.IOException;
import java.util.ArrayList;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * The workbook of a book, read from its file on first use and held in memory until it is closed.
 */
class BufferedWorkbookSource implements WorkbookSource {
  private final XmlDocument document;

  private final ExcelOptions options;

  protected Workbook workbook;

  BufferedWorkbookSource(XmlDocument document, ExcelOptions options) {
    this.document = document;
    this.options = options;
  }

  @Override
  public void open() throws ExcelException {
    if (workbook == null) {
      workbook = document.load(options.filePath);
    }
  }

  @Override
  public void create() throws ExcelException {
    // An already loaded workbook is closed first, so the new empty one replaces it rather than
    // both staying open.
    close();
    workbook = document.create();
  }

  @Override
  public void close() throws ExcelException {
    if (workbook == null) {
      return;
    }
    try {
      workbook.close();
    } catch (IOException e) {
      throw ExceptionFactory.wrap(e);
    } finally {
      // The field is cleared in finally, so even a failed close leaves the source unloaded and the
      // next open reloads from the file.
      workbook = null;
    }
  }

  @Override
  public void flush(boolean commit) throws ExcelException {
    // When nothing is loaded or there is no commit, there is nothing to write; only after that is
    // the read-only option checked.
    if (workbook == null || !commit) {
      return;
    }
    if (!options.writable) {
      throw ExcelMessages.error("The workbook {0} is open read-only.", options.filePath);
    }
    document.save(workbook, options.filePath);
  }

  @Override
  public void saveCopy(String path) throws ExcelException {
    open();
    document.save(workbook, path);
  }

  @Override
  public void save() throws ExcelException {
    if (workbook != null) {
      // Recalculates formulas in memory only; nothing is written here.
      new FormulaCalculator(workbook).recalculate();
    }
  }

  @Override
  public void createSheet(String name) throws ExcelException {
    open();
    try {
      workbook.createSheet(name);
    } catch (IllegalArgumentException e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  @Override
  public void deleteSheet(String name) throws ExcelException {
    Sheet sheet = getWorksheet(name);
    workbook.removeSheetAt(workbook.getSheetIndex(sheet));
  }

  @Override
  public String resolveSheetName(String name) {
    SheetInfo[] sheets = getSheetInfos();
    for (int i = 0; sheets != null && i < sheets.length; i++) {
      if (StringUtil.equalsIgnoreCase(name, sheets[i].name)) {
        return sheets[i].name;
      }
    }
    return null;
  }

  @Override
  public SheetInfo[] getSheetInfos() {
    try {
      open();
    } catch (ExcelException e) {
      // A workbook that cannot be loaded gives null instead of an error. resolveSheetName treats
      // that as no match, so getWorksheet then reports the sheet as invalid.
      return null;
    }
    ArrayList<SheetInfo> sheets = new ArrayList<SheetInfo>();
    for (Sheet sheet : workbook) {
      SheetInfo info = new SheetInfo();
      info.name = sheet.getSheetName();
      // ids are 1-based positions in workbook order, so they shift when an earlier sheet is
      // deleted.
      info.id = Integer.toString(sheets.size() + 1);
      sheets.add(info);
    }
    return sheets.toArray(new SheetInfo[0]);
  }

  @Override
  public Sheet getWorksheet(String name) throws ExcelException {
    open();
    String sheetName = resolveSheetName(name);
    if (sheetName == null) {
      throw ExcelMessages.error("Sheet is invalid: {0}", name);
    }
    return workbook.getSheet(sheetName);
  }
}
