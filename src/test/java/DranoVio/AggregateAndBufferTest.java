/*
 * Builds small workbooks in a temporary folder with Apache POI and queries them through the
 * jdbc:excel driver in two modes. With AggregateFiles, one table Log spans the same sheet of every
 * workbook in the folder. Its columns and the sys_tables listing come from the
 * MetadataDiscoveryURI workbook, and changes are refused. With AutoReopenFile=false, a
 * connection's inserts, updates and deletes are visible to that connection but not to another one
 * until the first closes.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AggregateAndBufferTest {
  @TempDir
  Path dir;

  /** A workbook with one sheet: a header and the rows, each a row of text cells. */
  private void book(String name, String sheet, String[]... rows) throws Exception {
    // Row 0 is the header the driver reads as column names; every cell is written as text, so a
    // value such as "1" is stored as a string.
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(dir.resolve(name).toFile())) {
      Sheet s = wb.createSheet(sheet);
      for (int r = 0; r < rows.length; r++) {
        Row row = s.createRow(r);
        for (int c = 0; c < rows[r].length; c++) {
          row.createCell(c).setCellValue(rows[r][c]);
        }
      }
      wb.write(out);
    }
  }

  /** The rows of a query as "a|b" lines, or the count of a change. */
  private static List<String> run(Statement s, String sql) throws SQLException {
    return JdbcRows.run(s, sql, false);
  }

  private Connection connect(String more) throws SQLException {
    // Extra properties follow the URI, separated by semicolons; an empty string adds nothing.
    return DriverManager.getConnection("jdbc:excel:URI=" + dir + ";" + more);
  }

  @Test
  void aggregateFilesReadsTheSheetOfEveryWorkbook() throws Exception {
    book("m1.xlsx", "Log", new String[] {"Ev"}, new String[] {"a"}, new String[] {"b"});
    book("m2.xlsx", "Log", new String[] {"Ev", "Note"}, new String[] {"c", "n"}, new String[] {"d"});
    // The workbook resource is created first and reads m2.xlsx fully before the output stream
    // truncates the same file, so adding the sheet Extra keeps Log and its rows.
    try (XSSFWorkbook wb = new XSSFWorkbook(new java.io.FileInputStream(dir.resolve("m2.xlsx").toFile()));
        FileOutputStream out = new FileOutputStream(dir.resolve("m2.xlsx").toFile())) {
      wb.createSheet("Extra");
      wb.write(out);
    }
    try (Connection c = connect("AggregateFiles=true;MetadataDiscoveryURI=m2.xlsx"); Statement s = c.createStatement()) {
      // m1 has no Note column and m2's row d leaves it blank, so both read as null; only c has the
      // note n.
      assertEquals(List.of("a|null", "b|null", "c|n", "d|null"), run(s, "SELECT Ev, Note FROM Log ORDER BY Ev"));
      // The ids run 2 to 5 across both files rather than 2 to 3 in each, so every combined row has
      // its own RowId.
      assertEquals(List.of("2", "3", "4", "5"), run(s, "SELECT RowId FROM Log ORDER BY RowId"));
      // Only the sheets of the metadata workbook are listed, Extra included, with that file's name
      // as the schema.
      assertEquals(List.of("m2.xlsx|Log", "m2.xlsx|Extra"), run(s, "SELECT SchemaName, TableName FROM sys_tables"));
      assertEquals(List.of("RowId", "Ev", "Note"), run(s, "SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Log'"));
      SQLException e = assertThrows(SQLException.class, () -> s.execute("INSERT INTO Log (Ev) VALUES ('x')"));
      assertEquals("The operations CREATE, DROP, INSERT, UPDATE, DELETE, Freeze are not permitted when AggregateFiles is set to true.", e.getMessage());
    }
  }

  @Test
  void metadataDiscoveryUriMustNameAWorkbook() throws Exception {
    book("m1.xlsx", "Log", new String[] {"Ev"});
    try (Connection c = connect("AggregateFiles=true;MetadataDiscoveryURI=none.xlsx"); Statement s = c.createStatement()) {
      SQLException e = assertThrows(SQLException.class, () -> s.execute("SELECT * FROM Log"));
      assertEquals("Metadata file [none.xlsx] does not exist or the driver does not have access to the Metadata Discovery URI [none.xlsx].", e.getMessage());
    }
  }

  @Test
  void bufferedChangesAreSeenByTheConnection() throws Exception {
    book("b.xlsx", "Sheet1", new String[] {"Name", "Qty"}, new String[] {"ann", "1"}, new String[] {"bob", "2"});
    // With AutoReopenFile=false the changes below stay with this connection until it closes.
    try (Connection c = connect("AutoReopenFile=false"); Statement s = c.createStatement()) {
      assertEquals(List.of("count 1"), run(s, "INSERT INTO Sheet1 (Name, Qty) VALUES ('zed', 9)"));
      assertEquals(List.of("count 1"), run(s, "INSERT INTO Sheet1 (Name, Qty) VALUES ('amy', 5)"));
      assertEquals(List.of("count 1"), run(s, "UPDATE Sheet1 SET Qty = 99 WHERE Name = 'zed'"));
      // amy was inserted on this same connection, so the delete matches ann from the file and amy
      // from the pending changes: 2 rows.
      assertEquals(List.of("count 2"), run(s, "DELETE FROM Sheet1 WHERE Name IN ('ann', 'amy')"));
      // bob's Qty comes from the file as the text "2", while zed's updated value reads back as the
      // number 99.0.
      assertEquals(List.of("bob|2", "zed|99.0"), run(s, "SELECT Name, Qty FROM Sheet1"));
      try (Connection other = connect(""); Statement t = other.createStatement()) {
        // A second connection opened while the first is still open sees the file as book() wrote
        // it.
        assertEquals(List.of("ann|1", "bob|2"), run(t, "SELECT Name, Qty FROM Sheet1"));
      }
    }
    try (Connection c = connect(""); Statement s = c.createStatement()) {
      // Once the first connection has closed, a fresh one reads all its changes from the file.
      assertEquals(List.of("bob|2", "zed|99.0"), run(s, "SELECT Name, Qty FROM Sheet1"));
    }
  }
}
