package DranoVio;

import java.util.Date;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTPane;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView;

/**
 * Writes the cells of one sheet through a cursor: setRow and setColumn (0-based) pick the cell that
 * setValue, setFormula and setFormat act on. It also appends and deletes rows, renames a header
 * cell and freezes panes.
 */
public class ExcelSheet {
  private final Sheet sheet;

  /**
   * The cursor starts at row 0, column 0, the header row that findColumn and renameHeader use.
   */
  private int row;

  private int column;

  ExcelSheet(Sheet sheet) {
    this.sheet = sheet;
  }

  public void setRow(int row) {
    this.row = row;
  }

  public void setColumn(int column) {
    this.column = column;
  }

  /** Writes the value as text. */
  public void setValue(String value) {
    // Always text, even for "12" or "true".
    cell().setCellValue(value);
  }

  /**
   * Writes the value by its data type (string, bool/boolean, date/datetime/timestamp/time, or a
   * number type); without a type, a number stays a number and, in a date column, a date a date.
   * Text-formatted (@) columns keep text; null empties the cell.
   */
  public void setValue(String value, String dataType) {
    Cell cell = cell();
    CellStyle style = cell.getCellStyle();
    String format = style.getDataFormatString();
    // A null type acts as none: only the column's format and whether the text reads as a date or a
    // number decide.
    String type = dataType == null ? "" : dataType.toLowerCase();
    // One-element arrays that the NumberUtil conversions fill as out-values.
    Date[] date = { null };
    double[] number = { 0 };
    // The order matters: null, then string type or text format, then boolean, then date, then
    // number; text that none of them reads stays text.
    if (value == null) {
      cell.setBlank();
    } else if (type.equals("string") || "@".equals(format)) {
      // A text-formatted column keeps "007" as text whatever the data type says.
      cell.setCellValue(value);
    } else if (type.startsWith("bool")) {
      // A bool type never falls through to the number or text branches; false is the fallback.
      cell.setCellValue(StringUtil.toBoolean(value, false));
    } else if ((type.startsWith("date") || type.startsWith("time")
        || DateUtil.isADateFormat(style.getDataFormat(), format))
        && NumberUtil.toDate(value, date, false, true)) {
      // Reached only when the text reads as a date; otherwise a date-typed value still goes on to
      // the number test.
      cell.setCellValue(date[0]);
    } else if (NumberUtil.toNumber(value, number, false, true, false, false, false, false)) {
      cell.setCellValue(number[0]);
    } else {
      cell.setCellValue(value);
    }
  }

  /** Writes a formula (without its leading =); its value is computed when the book commits. */
  public void setFormula(String formula) {
    cell().setCellFormula(formula);
  }

  /** Gives the current column a number format, which new cells of the column take. */
  public void setFormat(String numberFormat) {
    // Each call adds a new style to the workbook.
    CellStyle style = sheet.getWorkbook().createCellStyle();
    style.setDataFormat(sheet.getWorkbook().createDataFormat().getFormat(numberFormat));
    // Cells that already exist keep their style; only cells that cell() creates later take this
    // one.
    sheet.setDefaultColumnStyle(column, style);
  }

  /** The 0-based index of the last row, -1 for an empty sheet. */
  public int getLastRow() {
    return sheet.getLastRowNum();
  }

  /** Deletes the row and moves the rows below it up by one. */
  public void deleteRow(int index) {
    // removeRow leaves an empty gap; the shift below closes it.
    Row r = sheet.getRow(index);
    if (r != null) {
      for (Cell cell : r) {
        if (cell.getCellType() == CellType.FORMULA) {
          // a shared formula's master passes to the next cell of its range, not lost with the row
          cell.removeFormula();
        }
      }
      sheet.removeRow(r);
    }
    // Rows 0..5, delete 2: rows 3..5 move to 2..4. When the deleted row was the last, nothing is
    // shifted.
    if (index < sheet.getLastRowNum()) {
      sheet.shiftRows(index + 1, sheet.getLastRowNum(), -1);
    }
  }

  /** The 0-based column whose header cell (row 0) holds the name, ignoring case; -1 if none. */
  public int findColumn(String name) {
    Row header = sheet.getRow(0);
    // getLastCellNum is one past the last cell index, and -1 for a row without cells, so the loop
    // then does not run.
    for (int i = 0; header != null && i < header.getLastCellNum(); i++) {
      Cell cell = header.getCell(i);
      // Only text header cells can match; a numeric header is never found.
      if (cell != null && cell.getCellType() == CellType.STRING
          && StringUtil.equalsIgnoreCase(cell.getStringCellValue(), name)) {
        return i;
      }
    }
    return -1;
  }

  /** Renames a column in the header row (row 0); false when no header cell has the old name. */
  public boolean renameHeader(String oldName, String newName) {
    int found = findColumn(oldName);
    if (found >= 0) {
      // Only the first matching header cell is renamed.
      sheet.getRow(0).getCell(found).setCellValue(newName);
    }
    return found >= 0;
  }

  /**
   * Freezes the rows above and the columns left of (rows, cols) through PaneSettings, which gives
   * the pane element of the sheet view; 0, 0 removes the freeze.
   */
  public void freezePanes(int rows, int cols) throws ExcelException {
    // A streaming sheet gives no access to its worksheet XML, so the same-named sheet of the
    // backing XSSFWorkbook is used; a sheet of any other kind fails the cast.
    XSSFSheet base = sheet instanceof XSSFSheet ? (XSSFSheet) sheet
        : ((SXSSFWorkbook) sheet.getWorkbook()).getXSSFWorkbook().getSheet(sheet.getSheetName());
    // Only the first sheet view gets the pane.
    CTSheetView view = base.getCTWorksheet().getSheetViews().getSheetViewArray(0);
    PaneSettings pane = new PaneSettings();
    pane.freezePane(rows, cols);
    StringBuilder xml = new StringBuilder();
    pane.writeXml(xml);
    // Nothing written means no freeze: an existing pane is removed, not replaced.
    if (xml.length() == 0) {
      if (view.isSetPane()) {
        view.unsetPane();
      }
      return;
    }
    try {
      // The null option drops the written pane's own root element while parsing, so its attributes
      // become the CTPane.
      view.setPane(CTPane.Factory.parse(xml.toString(),
          new XmlOptions().setLoadReplaceDocumentElement(null)));
    } catch (XmlException e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  /**
   * Creates the row and cell when missing; a new cell takes the column's default style, which is
   * how setFormat reaches new cells and how setValue sees a date or text format.
   */
  private Cell cell() {
    Row r = sheet.getRow(row);
    if (r == null) {
      r = sheet.createRow(row);
    }
    Cell cell = r.getCell(column);
    if (cell == null) {
      cell = r.createCell(column);
      CellStyle style = sheet.getColumnStyle(column);
      if (style != null) {
        cell.setCellStyle(style);
      }
    }
    return cell;
  }
}
