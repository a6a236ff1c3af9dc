package DranoVio;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * A book's handle on one sheet by name. It looks the sheet up in the workbook on each use, so it
 * stays right when the workbook is read again.
 */
public class SheetHandle {
  private final String name;

  private final WorkbookSource source;

  public SheetHandle(String name, WorkbookSource source, ExcelOptions options, boolean isNew) {
    this.name = name;
    this.source = source;
  }

  public ExcelSheet getSheet() throws ExcelException {
    return new ExcelSheet(source.getWorksheet(name));
  }

  /** The name as the workbook spells it. */
  public String getSheetName() {
    String sheetName = source.resolveSheetName(name);
    return sheetName == null ? name : sheetName;
  }

  /** The used range of the sheet, such as A1:C10; empty for an empty sheet. */
  public String getRange() throws ExcelException {
    Sheet sheet = source.getWorksheet(name);
    int first = Integer.MAX_VALUE;
    int last = -1;
    for (Row row : sheet) {
      // A row with no cells reports -1 and is skipped.
      if (row.getFirstCellNum() >= 0) {
        first = Math.min(first, row.getFirstCellNum());
        // getLastCellNum is one past the last cell, hence the -1.
        last = Math.max(last, row.getLastCellNum() - 1);
      }
    }
    if (last < 0) {
      return "";
    }
    // The row span takes in the sheet's first and last rows even when they hold no cells. Indexes
    // are 0-based, so rows 0 to 9 and columns 0 to 2 give A1:C10.
    return new CellRangeAddress(sheet.getFirstRowNum(), sheet.getLastRowNum(), first, last)
        .formatAsString();
  }
}
