package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XlsxSheetReaderTest {

  /** Rich text runs, whole numbers stored as "1234.0", an error in a date column, 1904 dates. */
  @Test
  void cellsFollowTheirFormatsAndTheWorkbookDateBase(@TempDir File dir) throws Exception {
    File file = new File(dir, "book.xlsx");
    try (XSSFWorkbook wb = new XSSFWorkbook()) {
      // Uses the 1904 date system, where serial 1.0 is 1904-01-02 and not a 1900 date.
      wb.getCTWorkbook().addNewWorkbookPr().setDate1904(true);
      CellStyle date = wb.createCellStyle();
      date.setDataFormat(wb.createDataFormat().getFormat("m/d/yyyy"));
      CellStyle whole = wb.createCellStyle();
      whole.setDataFormat(wb.createDataFormat().getFormat("#,##0"));
      Row row = wb.createSheet("S").createRow(0);
      XSSFRichTextString rich = new XSSFRichTextString("Rich Text");
      XSSFFont bold = wb.createFont();
      bold.setBold(true);
      // Bold covers only "Rich", so the reader must join the runs into plain text.
      rich.applyFont(0, 4, bold);
      row.createCell(0).setCellValue(rich);
      row.createCell(1).setCellValue(1234);
      // The whole-number format makes the stored 1234.0 come back as the integer 1234.
      row.getCell(1).setCellStyle(whole);
      row.createCell(2).setCellErrorValue(FormulaError.NA.getCode());
      // An error in a date-formatted cell comes back as its error text, not as a date.
      row.getCell(2).setCellStyle(date);
      row.createCell(3).setCellValue(1.0);
      row.getCell(3).setCellStyle(date);
      try (FileOutputStream out = new FileOutputStream(file)) {
        wb.write(out);
      }
    }
    ExcelTable table = new ExcelTable(file.getPath());
    SheetCursor rows = table.openSheet("S", new ReadOptions());
    rows.open();
    rows.hasNext();
    Object[] values = rows.next();
    // The table is closed before the cursor; values already read stay valid.
    table.close();
    rows.close();
    // Cell values start at index 1 of the row array.
    assertEquals("Rich Text", values[1]);
    assertEquals(1234, values[2]);
    assertEquals("#N/A", values[3]);
    assertEquals("1904-01-02", values[4].toString());
  }
}
