/*
 * JUnit tests that drive the driver through DriverManager with jdbc:excel: URLs, against workbooks
 * written by Apache POI into a fresh temporary folder. book() writes any number of named sheets
 * from row arrays, sales() writes a common three-row sheet, and query() opens a connection, runs
 * one SELECT and returns the column labels followed by every row's values. The tests check column
 * typing and paging, header and empty-cell settings, re-reading a changed file, reading a folder,
 * the system tables, defined names, Excel tables, error messages and the listed connection
 * properties.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DriverReadTest {
  /**
   * JUnit fills this with a new temporary folder for each test; every workbook path resolves
   * against it, and folder URLs read all the workbooks written there.
   */
  @TempDir
  Path dir;

  /** Writes a workbook: each sheet is a name followed by its rows; null cells stay empty. */
  private File book(String path, Object... sheets) throws Exception {
    File file = dir.resolve(path).toFile();
    // Creates folders named in the path, such as sub for sub/third.xlsx.
    file.getParentFile().mkdirs();
    // Both the workbook and the stream are closed when the block ends, so the file is complete
    // before any test reads it.
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      CellStyle dateStyle = wb.createCellStyle();
      dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
      // The arguments alternate: a sheet name, then its Object[][] rows, so s steps by two.
      for (int s = 0; s < sheets.length; s += 2) {
        Sheet sheet = wb.createSheet((String) sheets[s]);
        Object[][] rows = (Object[][]) sheets[s + 1];
        for (int r = 0; r < rows.length; r++) {
          Row row = sheet.createRow(r);
          // A null row is still created, but empty, which is what the ShowEmptyRows check counts
          // on.
          for (int c = 0; rows[r] != null && c < rows[r].length; c++) {
            Object v = rows[r][c];
            if (v instanceof String) {
              row.createCell(c).setCellValue((String) v);
            } else if (v instanceof Number) {
              // Every number is stored as a double, which is why whole counts such as 3 read back
              // as 3.0.
              row.createCell(c).setCellValue(((Number) v).doubleValue());
            } else if (v instanceof Boolean) {
              row.createCell(c).setCellValue((Boolean) v);
            } else if (v instanceof Date) {
              // Dates are stored as numbers in the cell, so the yyyy-mm-dd format is what marks
              // them as dates.
              row.createCell(c).setCellValue((Date) v);
              row.getCell(c).setCellStyle(dateStyle);
            }
          }
        }
      }
      wb.write(out);
    }
    return file;
  }

  private File sales() throws Exception {
    // Header row plus three data rows with text, whole, fractional, date and boolean cells;
    // written as book.xlsx in the test folder.
    return book("book.xlsx", "Sheet1", new Object[][] {
        { "Name", "Qty", "Price", "Day", "Paid" },
        { "apple", 3, 1.5, Date.valueOf("2024-01-02"), true },
        { "pear", 5, 2.25, Date.valueOf("2024-02-03"), false },
        { "plum", 7, 0.5, Date.valueOf("2024-03-04"), true } });
  }

  /**
   * Opens a new connection per call; element 0 holds the column labels and each later element one
   * row of getObject values.
   */
  private static List<List<Object>> query(String url, String sql) throws SQLException {
    try (Connection c = DriverManager.getConnection(url); ResultSet rs = c.createStatement().executeQuery(sql)) {
      ResultSetMetaData md = rs.getMetaData();
      List<List<Object>> rows = new ArrayList<List<Object>>();
      List<Object> names = new ArrayList<Object>();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        names.add(md.getColumnLabel(i));
      }
      rows.add(names);
      while (rs.next()) {
        List<Object> row = new ArrayList<Object>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
          row.add(rs.getObject(i));
        }
        rows.add(row);
      }
      return rows;
    }
  }

  @Test
  void selectsTypedColumnsAndPages() throws Exception {
    String url = "jdbc:excel:URI=" + sales() + ";TypeDetectionScheme=RowScan";
    List<List<Object>> all = query(url, "SELECT * FROM Sheet1");
    // The driver puts a RowId column before the sheet's own columns.
    assertEquals(List.of("RowId", "Name", "Qty", "Price", "Day", "Paid"), all.get(0));
    // RowId 2 is the sheet row of apple, just under the header; Qty 3 comes back as 3.0 and Day as
    // a java.sql.Date.
    assertEquals(List.of(2, "apple", 3.0, 1.5, Date.valueOf("2024-01-02"), true), all.get(1));
    // Labels plus three data rows.
    assertEquals(4, all.size());
    List<List<Object>> page = query(url, "SELECT Name, Qty FROM Sheet1 LIMIT 2 OFFSET 1");
    // OFFSET 1 skips apple and LIMIT 2 keeps pear and plum.
    assertEquals(List.of(List.of("Name", "Qty"), List.of("pear", 5.0), List.of("plum", 7.0)), page);
    // text past the scanned rows that does not fit the column's type stays text
    File late = book("late.xlsx", "Sheet1", new Object[][] { { "Paid" }, { true }, { "maybe" } });
    // With RowScanDepth=1 only the true in row 2 is scanned, and the expected result keeps maybe
    // in row 3 as text.
    assertEquals(List.of(List.of("RowId", "Paid"), List.of(2, true), List.of(3, "maybe")),
        query("jdbc:excel:URI=" + late + ";TypeDetectionScheme=RowScan;RowScanDepth=1", "SELECT * FROM Sheet1"));
    // without a dimension a first row shorter than the next does not make their columns text
    File shorter = book("short.xlsx", "Sheet1", new Object[][] { { "K", "W" }, { "a" }, { "b", 2.5 } });
    // Row 3 holds b and 2.5; the W column comes back as the number 2.5 even though row 2 had no W
    // cell.
    assertEquals(List.of(3, "b", 2.5),
        query("jdbc:excel:URI=" + shorter + ";TypeDetectionScheme=RowScan;IgnoreDimension=true", "SELECT * FROM Sheet1").get(2));
    // a range below the sheet's first row: SkipTop passes over the row after the range's header
    File ranged = book("ranged.xlsx", "Sheet1", new Object[][] { { "T" }, { "x" }, { "Qty" }, { "many" }, { 2 } });
    // The range A3:A5 takes Qty from row 3 as its header and passes over many in row 4, so the one
    // record is the 2 of row 5, typed 2.0 with RowId 5.
    assertEquals(List.of(List.of("RowId", "Qty"), List.of(5, 2.0)), query("jdbc:excel:URI=" + ranged
        + ";SkipTop=1;TypeDetectionScheme=RowScan;RowScanDepth=1", "SELECT * FROM [Sheet1#A3:A5]"));
  }

  @Test
  void withoutHeaderColumnsAreLettersAndEmptyCellsAndRowsFollowTheSettings() throws Exception {
    // Row 1 has a, an empty cell and 1; row 2 is empty; row 3 has b, an empty cell and 2.
    File file = book("plain.xlsx", "Sheet1", new Object[][] { { "a", null, 1 }, null, { "b", null, 2 } });
    List<List<Object>> rows = query("jdbc:excel:URI=" + file + ";Header=false", "SELECT * FROM Sheet1");
    // With Header=false the columns are named by their letters A, B and C after RowId.
    assertEquals(List.of("RowId", "A", "B", "C"), rows.get(0));
    // Labels plus two rows: the empty middle row is left out by default.
    assertEquals(3, rows.size());
    assertEquals("a", rows.get(1).get(1));
    // The empty cell B1 reads as null.
    assertNull(rows.get(1).get(2));
    // ShowEmptyRows=true adds the empty row, giving four.
    assertEquals(4, query("jdbc:excel:URI=" + file + ";Header=false;ShowEmptyRows=true", "SELECT * FROM Sheet1").size());
    // without a dimension the header is the first row that holds a cell
    File low = book("low.xlsx", "Sheet1", new Object[][] { null, { null, "K" }, { null, "k0" } });
    // The first row is empty and K sits in column B of row 2, so the only column is K and its
    // record k0 has RowId 3.
    assertEquals(List.of(List.of("RowId", "K"), List.of(3, "k0")),
        query("jdbc:excel:URI=" + low + ";IgnoreDimension=true", "SELECT * FROM Sheet1"));
    File right = book("right.xlsx", "Sheet1", new Object[][] { { null, "K" }, { null, "k0" } });
    // IncludeResourceColumns=true adds a URI column holding the workbook's file name.
    assertEquals(List.of(List.of("RowId", "K", "URI"), List.of(2, "k0", "right.xlsx")),
        query("jdbc:excel:URI=" + right + ";IncludeResourceColumns=true", "SELECT * FROM Sheet1"));
  }

  @Test
  void aWorkbookChangedWhileConnectedIsReadAnew() throws Exception {
    File file = book("change.xlsx", "Sheet1", new Object[][] { { "Old" }, { "a" } });
    try (Connection c = DriverManager.getConnection("jdbc:excel:URI=" + file)) {
      c.createStatement().executeQuery("SELECT * FROM Sheet1");
      book("change.xlsx", "Sheet1", new Object[][] { { "New" }, { "b" } }, "Added", new Object[][] { { "Z" } });
      // Moves the file's modified time 2000 ms forward so it differs from the time seen at the
      // first read.
      file.setLastModified(file.lastModified() + 2000);
      ResultSet rs = c.createStatement().executeQuery("SELECT * FROM Sheet1");
      rs.next();
      // Column 2, after RowId, is labelled New and holds b from the rewritten sheet.
      assertEquals("New b", rs.getMetaData().getColumnLabel(2) + " " + rs.getString(2));
      // The sheet Added, which exists only in the rewritten file, is listed in sys_tables.
      assertTrue(c.createStatement().executeQuery("SELECT * FROM sys_tables WHERE TableName = 'Added'").next());
    }
  }

  @Test
  void readsWorkbooksOfAFolder() throws Exception {
    sales();
    book("second.xlsx", "Data", new Object[][] { { "Code" }, { "x1" }, { "x2" } });
    book("sub/third.xlsx", "Deep", new Object[][] { { "Id" }, { 9 } });
    // The URL names the folder, so book.xlsx and second.xlsx are both read.
    String url = "jdbc:excel:URI=" + dir;
    // A table is addressed as [file].[sheet]; three elements are the labels and two rows.
    assertEquals(3, query(url, "SELECT * FROM [second.xlsx].[Data]").size());
    // Deep is in sub/third.xlsx, found only with IncludeSubdirectories=true; labels plus one row
    // give two.
    assertEquals(2, query(url + ";IncludeSubdirectories=true", "SELECT * FROM Deep").size());
    // DefineTables makes Codes a table over A1:A2 of Data, so it holds the Code header and x1
    // only, while x2 in row 3 is outside it.
    List<List<Object>> defined = query(url + ";DefineTables=Codes=[second.xlsx]!Data!A1:A2", "SELECT * FROM [second.xlsx].[Codes]");
    assertEquals(List.of(List.of("RowId", "Code"), List.of(2, "x1")), defined);
  }

  @Test
  void systemTablesListSheetsAndColumns() throws Exception {
    sales();
    book("second.xlsx", "Data", new Object[][] { { "Code" } }, "More", new Object[][] { { "X" } });
    String url = "jdbc:excel:URI=" + dir;
    List<List<Object>> tables = query(url, "SELECT * FROM sys_tables");
    int name = tables.get(0).indexOf("TableName");
    // The expected order is Sheet1 from book.xlsx, then Data and More from second.xlsx.
    assertEquals(List.of("Sheet1", "Data", "More"), tables.subList(1, tables.size()).stream().map(r -> r.get(name)).toList());
    try (Connection c = DriverManager.getConnection(url);
        PreparedStatement ps = c.prepareStatement("SELECT ColumnName FROM sys_tablecolumns WHERE TableName = ?")) {
      ps.setString(1, "Data");
      ResultSet rs = ps.executeQuery();
      // The first row is skipped; the expected column order starts with RowId, so Code is the
      // second.
      assertTrue(rs.next() && rs.next());
      assertEquals("Code", rs.getString(1));
    }
    List<List<Object>> columns = query("jdbc:excel:URI=" + dir.resolve("book.xlsx") + ";TypeDetectionScheme=RowScan",
        "SELECT * FROM sys_tablecolumns WHERE TableName='Sheet1'");
    int col = columns.get(0).indexOf("ColumnName");
    int type = columns.get(0).indexOf("DataTypeName");
    assertEquals(List.of("RowId", "Name", "Qty", "Price", "Day", "Paid"), columns.subList(1, 7).stream().map(r -> r.get(col)).toList());
    // Qty holds whole numbers but is typed double, since book() stores every number as a double.
    assertEquals(List.of("int", "string", "double", "double", "date", "bool"), columns.subList(1, 7).stream().map(r -> r.get(type)).toList());
  }

  @Test
  void definedNamesAreTablesUnlessIncludeCustomNamesIsFalse() throws Exception {
    File file = dir.resolve("named.xlsx").toFile();
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      wb.createSheet("Data").createRow(0).createCell(0).setCellValue("X");
      wb.createName().setNameName("Part");
      // A workbook-level name over A1 of Data, which the driver is expected to list as a table.
      wb.getName("Part").setRefersToFormula("Data!$A$1:$A$1");
      wb.write(out);
    }
    String url = "jdbc:excel:URI=" + file;
    assertEquals(List.of(List.of("TableName"), List.of("Data"), List.of("Part")), query(url, "SELECT TableName FROM sys_tables"));
    // IncludeCustomNames=false leaves out the defined name Part.
    assertEquals(List.of(List.of("TableName"), List.of("Data")),
        query(url + ";IncludeCustomNames=false", "SELECT TableName FROM sys_tables"));
  }

  @Test
  void columnFormatTypesColumnsByTheirStyleAndTheEngineShapesSystemTables() throws Exception {
    File file = dir.resolve("styled.xlsx").toFile();
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      Sheet sheet = wb.createSheet("Styled");
      CellStyle whole = wb.createCellStyle();
      whole.setDataFormat(wb.createDataFormat().getFormat("0"));
      // Only column B, the Qty column, gets the whole-number format; the sheet has no data rows.
      sheet.setDefaultColumnStyle(1, whole);
      Row row = sheet.createRow(0);
      row.createCell(0).setCellValue("Name");
      row.createCell(1).setCellValue("Qty");
      wb.write(out);
    }
    // Qty is typed int from its column format and Name string; the expected result has no RowId
    // row under IsKey = 'false', and DESC puts Qty first.
    assertEquals(List.of(List.of("ColumnName", "DataTypeName"), List.of("Qty", "int"), List.of("Name", "string")),
        query("jdbc:excel:URI=" + file, "SELECT ColumnName, DataTypeName FROM sys_tablecolumns"
            + " WHERE TableName='Styled' AND IsKey = 'false' ORDER BY ColumnName DESC"));
  }

  @Test
  void anExcelTableReadsItsOwnSheetWhenTheSheetsAreReorderedAndNotItsTotalsRow() throws Exception {
    File file = dir.resolve("table.xlsx").toFile();
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      for (String name : new String[] { "Data", "Other" }) {
        Sheet sheet = wb.createSheet(name);
        for (int r = 0; r < 3; r++) {
          // Each sheet's cells read name plus row index, such as Data0 to Data2, so the result
          // shows which sheet was read.
          sheet.createRow(r).createCell(0).setCellValue(name + r);
        }
      }
      // its last row is a totals row
      wb.getSheet("Data").createTable(new AreaReference("A1:A3", SpreadsheetVersion.EXCEL2007)).getCTTable().setTotalsRowCount(1);
      // Other becomes the first sheet, so reading by sheet position would return Other's cells.
      wb.setSheetOrder("Other", 0);
      wb.write(out);
    }
    // Table1 spans A1:A3 of Data: Data0 is the header, Data1 with RowId 2 the only record, and
    // Data2 in the totals row is left out.
    assertEquals(List.of(List.of("RowId", "Data0"), List.of(2, "Data1")), query("jdbc:excel:URI=" + file, "SELECT * FROM Table1"));
  }

  @Test
  void userErrorsArriveAsSqlExceptions() throws Exception {
    String book = sales().toString();
    // A URL with no URI fails with the message that a file or folder is required.
    assertTrue(assertThrows(SQLException.class, () -> query("jdbc:excel:", "SELECT * FROM Sheet1"))
        .getMessage().startsWith("You must specify an Excel file or folder"));
    assertTrue(assertThrows(SQLException.class, () -> query("jdbc:excel:URI=" + dir.resolve("nope.xlsx"), "SELECT * FROM Sheet1"))
        .getMessage().contains("does not exist"));
    // An unknown table name appears in the error message.
    assertTrue(assertThrows(SQLException.class, () -> query("jdbc:excel:URI=" + book, "SELECT * FROM Nothing"))
        .getMessage().contains("Nothing"));
  }

  @Test
  void propertyInfoListsTheConnectionProperties() throws Exception {
    // The URL passed in holds Header=false, which the returned Header entry carries as its value.
    DriverPropertyInfo[] info = DriverManager.getDriver("jdbc:excel:").getPropertyInfo("jdbc:excel:Header=false", new Properties());
    DriverPropertyInfo header = List.of(info).stream().filter(p -> p.name.equals("Header")).findFirst().orElseThrow();
    assertEquals("false", header.value);
    assertTrue(header.description.startsWith("Specifies whether the first row"));
    // The driver describes more than 300 connection properties.
    assertTrue(info.length > 300);
  }
}
