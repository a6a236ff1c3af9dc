/*
 * Runs queries through the Excel driver on a copy of the sample workbook with AutoCache on. Then,
 * over a direct connection to the cache database, it checks the rows and column types the driver
 * wrote there. Each test uses its own database name in the cache URL. It also checks the messages
 * when no cache driver fits the CacheConnection, and that with AutoCache off the CacheConnection
 * is never opened.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** AutoCache copies a sheet's rows into the SyncCouchbase cache database (stubs.SyncCouchbaseJdbc). */
class CacheTest {
  @TempDir
  Path dir;

  private Properties settings(String cacheConnection) throws Exception {
    Path book = dir.resolve("book.xlsx");
    // Later calls in the same test reuse the copy, so settings can be built several times without
    // Files.copy failing because the target already exists.
    if (!Files.exists(book)) {
      Files.copy(Paths.get("src/main/resources/sample/book.xlsx"), book);
    }
    Properties p = new Properties();
    p.setProperty("URI", book.toString());
    p.setProperty("TypeDetectionScheme", "RowScan");
    p.setProperty("AutoCache", "true");
    p.setProperty("CacheConnection", cacheConnection);
    // Names the class that serves the cache URL; the last test shows that without it DriverManager
    // finds no driver for the jdbc:other URL.
    p.setProperty("CacheDriver", "stubs.SyncCouchbaseJdbc");
    return p;
  }

  /**
   * Returns only the first column of the first row; the connection and result set are closed
   * before the value is checked.
   */
  private static String select(Properties settings, String sql) throws SQLException {
    try (Connection c = DriverManager.getConnection("jdbc:excel:", settings);
        ResultSet rs = c.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getString(1);
    }
  }

  /**
   * Connects straight to the cache URL, not through the Excel driver, and joins every column of
   * every row with "|".
   */
  private static List<String> cached(String url, String sql) throws SQLException {
    List<String> rows = new ArrayList<String>();
    try (Connection c = DriverManager.getConnection(url); ResultSet rs = c.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        StringBuilder row = new StringBuilder();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        }
        rows.add(row.toString());
      }
    }
    return rows;
  }

  @Test
  void aSelectCopiesTheSheetIntoTheCacheDatabase() throws Exception {
    String cache = "jdbc:synccouchbase:Server=127.0.0.1;Database=cacheCopy";
    // The query goes through the Excel driver; with AutoCache on it also copies Sheet1 into the
    // cache database named by the URL.
    assertEquals("pear", select(settings(cache), "SELECT Name FROM Sheet1 WHERE Qty = 5"));
    // RowId starts at 2 because sheet row 1 is the header; Qty comes back as "3.0" because its
    // cache column is text, as the next check shows.
    assertEquals(List.of("2|apple|3.0|1.5", "3|pear|5.0|2.25", "4|plum|7.0|0.5"),
        cached(cache, "SELECT \"RowId\", \"Name\", \"Qty\", \"Price\" FROM \"Sheet1\" ORDER BY \"RowId\""));
    // the table has SyncCouchbaseDriver's types: a whole number is INTEGER, other values VARCHAR(MaximumColumnSize)
    assertEquals(List.of("RowId|INTEGER|32", "Name|CHARACTER VARYING|16000", "Qty|CHARACTER VARYING|16000"),
        cached(cache, "SELECT COLUMN_NAME, DATA_TYPE, COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION)"
            + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'Sheet1' ORDER BY ORDINAL_POSITION LIMIT 3"));
  }

  @Test
  void anExistingCacheTableIsRefilledColumnsTakeTheDriversTypesAndAnUnknownCacheConnectionFails() throws Exception {
    String cache = "jdbc:synccouchbase:Server=127.0.0.1;Database=cacheAgain";
    // Two runs against the same cache database: the count of 3 shows the second run replaced the
    // rows rather than adding 3 more.
    select(settings(cache), "SELECT * FROM Sheet1");
    select(settings(cache), "SELECT * FROM Sheet1");
    assertEquals(List.of("3"), cached(cache, "SELECT COUNT(*) FROM \"Sheet1\""));
    // a boolean is BIT, a date and time TIMESTAMP (the type the driver gives its own code and JDBC's)
    try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(dir.resolve("typed.xlsx"))) {
      Row header = wb.createSheet("Typed").createRow(0);
      header.createCell(0).setCellValue("Paid");
      header.createCell(1).setCellValue("At");
      Row row = wb.getSheet("Typed").createRow(1);
      row.createCell(0).setCellValue(true);
      row.createCell(1).setCellValue(LocalDateTime.of(2024, 1, 2, 3, 4, 5));
      // A date in xlsx is stored as a number, and this date-time format is what marks the cell as
      // a date-time.
      row.getCell(1).setCellStyle(wb.createCellStyle());
      row.getCell(1).getCellStyle().setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd hh:mm:ss"));
      wb.write(out);
    }
    Properties typed = settings(cache);
    // Same cache database and settings, pointed at the new workbook instead of the copied sample.
    typed.setProperty("URI", dir.resolve("typed.xlsx").toString());
    select(typed, "SELECT * FROM Typed");
    assertEquals(List.of("Paid|BOOLEAN", "At|TIMESTAMP"), cached(cache, "SELECT COLUMN_NAME, DATA_TYPE"
        + " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'Typed' AND COLUMN_NAME <> 'RowId' ORDER BY ORDINAL_POSITION"));
    // The cache keeps the boolean and the full date-time down to the second.
    assertEquals(List.of("TRUE|2024-01-02 03:04:05"), cached(cache, "SELECT \"Paid\", \"At\" FROM \"Typed\""));

    SQLException none = assertThrows(SQLException.class,
        () -> select(settings("jdbc:h2:mem:plain"), "SELECT * FROM Sheet1"));
    assertEquals("No cache driver accepts the CacheConnection: jdbc:h2:mem:plain", none.getMessage());
    Properties noDriver = settings("jdbc:other:SyncCouchbase");
    // With no CacheDriver the lookup is left to DriverManager, whose message starts with "No
    // suitable driver".
    noDriver.remove("CacheDriver");
    assertTrue(assertThrows(SQLException.class, () -> select(noDriver, "SELECT * FROM Sheet1"))
        .getMessage().startsWith("No suitable driver"));
    // without AutoCache the CacheConnection is not used
    Properties off = settings("jdbc:h2:mem:plain");
    off.setProperty("AutoCache", "false");
    // With AutoCache off the h2 URL is never opened, and the first column of SELECT * is RowId,
    // "2" for the first data row.
    assertEquals("2", select(off, "SELECT * FROM Sheet1"));
  }
}
