/*
 * Tests the write side of the jdbc:excel driver against workbooks in a fresh temporary folder per
 * test, passed as the URI property with extra properties after a semicolon. Most statements go
 * through JdbcRows.run, and results are checked both by SQL and by reopening the .xlsx with POI.
 * The tests cover table and worksheet creation, inserts, updates and deletes addressed by RowId or
 * by engine-evaluated WHERE clauses, and formula evaluation by the project's functions. They also
 * cover pane freezing, shared formulas kept across deletes, catalog tables and procedures, and the
 * error messages for invalid statements.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTCellFormula;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.STCellFormulaType;

class WriterTest {
  /**
   * A new folder per test, so each test starts with no workbook files.
   */
  @TempDir
  Path dir;

  private Connection connect(String more) throws SQLException {
    // With an empty more the URL ends in a bare semicolon, e.g. "jdbc:excel:URI=<dir>;".
    return DriverManager.getConnection("jdbc:excel:URI=" + dir + ";" + more);
  }

  /** Runs the statements on one connection; the rows of the last as "a|b" lines, or its count. */
  private List<String> run(String more, String... sqls) throws SQLException {
    return JdbcRows.run("jdbc:excel:URI=" + dir + ";" + more, sqls);
  }

  /**
   * The whole workbook is read into memory and the stream is closed, so the same file can then be
   * overwritten while the workbook is open.
   */
  private XSSFWorkbook book(String name) throws Exception {
    try (FileInputStream in = new FileInputStream(dir.resolve(name).toFile())) {
      return new XSSFWorkbook(in);
    }
  }

  /**
   * The bracketed name is [workbook file].[worksheet].
   */
  private static final String CREATE =
      "CREATE TABLE [new.xlsx].[People] (Name VARCHAR(50), Age INTEGER, Born DATE)";

  @Test
  void createTableMakesWorkbookHeaderAndFormats() throws Exception {
    assertEquals(List.of("count 0"), run("", CREATE));
    // RowId appears as a first column though CREATE did not declare it; the sheet header row holds
    // only Name, Age and Born.
    assertEquals(List.of("RowId|Name|Age|Born"), run("", "SELECT * FROM [new.xlsx].[People]"));
    try (XSSFWorkbook wb = book("new.xlsx")) {
      Sheet sheet = wb.getSheet("People");
      assertEquals("Age", sheet.getRow(0).getCell(1).getStringCellValue());
      // Zero-based column 1 is Age and column 2 is Born, since Name occupies column 0; INTEGER
      // gets "#.######" and DATE a date-time format.
      assertEquals("#.######", sheet.getColumnStyle(1).getDataFormatString());
      assertEquals("m/d/yyyy h:mm", sheet.getColumnStyle(2).getDataFormatString());
    }
    // On an existing table IF NOT EXISTS gives count 0 instead of the "already exists" error
    // tested in errorPaths.
    assertEquals(List.of("count 0"), run("", CREATE.replace("TABLE", "TABLE IF NOT EXISTS")));
  }

  @Test
  void createWorksheetAddsSheetToExistingBook() throws Exception {
    String file = dir.resolve("new.xlsx").toString();
    // The full path is passed in, but the result names the workbook by its file name only.
    assertEquals(List.of("file|sheet", "new.xlsx|S2"),
        run("", CREATE, "EXEC CreateWorksheet file='" + file + "', sheet='S2', columnnames='a,b'"));
    assertEquals(List.of("RowId|a|b"), run("", "SELECT * FROM [new.xlsx].[S2]"));
    // Header row plus one row each for People and S2.
    assertEquals(3, run("", "SELECT * FROM sys_tables").size());
  }

  @Test
  void insertUpdateDeleteByRowId() throws Exception {
    assertEquals(List.of("count 3"), run("", CREATE,
        "INSERT INTO [new.xlsx].[People] (Name, Age) VALUES ('Ann', 42), ('Bob', 7), ('Cy', 9)"));
    // RowId is the one-based sheet row, with the header in row 1, so Ann is RowId 2, Bob 3 and Cy
    // 4; this updates Ann.
    assertEquals(List.of("count 1"), run("", "UPDATE [new.xlsx].[People] SET Age = 5 WHERE RowId = 2"));
    // Deletes Bob, leaving Ann with age 5 and Cy; numbers read back as doubles such as 5.0.
    assertEquals(List.of("count 1"), run("", "DELETE FROM [new.xlsx].[People] WHERE RowId = 3"));
    assertEquals(List.of("Name|Age", "Ann|5.0", "Cy|9.0"), run("", "SELECT Name, Age FROM [new.xlsx].[People]"));
  }

  @Test
  void updateAndDeleteSelectRowsThroughTheEngine() throws Exception {
    run("", CREATE);
    try (Connection c = connect(""); PreparedStatement insert = c.prepareStatement(
        "INSERT INTO [new.xlsx].[People] (Name, Age) VALUES (?, 40 + ?), (NULL, 1), ('Cy', 2)")) {
      insert.setString(1, "Ann");
      insert.setInt(2, 2);
      assertEquals(3, insert.executeUpdate());
      PreparedStatement update = c.prepareStatement(
          "UPDATE [new.xlsx].[People] SET Name = NULL, Age = Age * 10 + ? WHERE Age > ? OR Name IS NULL");
      update.setInt(1, 1);
      update.setInt(2, 3);
      // Age > 3 matches Ann and Name IS NULL matches the second row; their ages become 42 × 10 + 1
      // = 421 and 1 × 10 + 1 = 11, and both names become NULL.
      assertEquals(2, update.executeUpdate());
    }
    // Only the 421 row has a NULL name and an age of at least 100; the row with 11 stays.
    assertEquals(List.of("count 1"), run("", "DELETE FROM [new.xlsx].[People] WHERE NOT Age < 100 AND Name IS NULL"));
    assertEquals(List.of("Name|Age", "null|11.0", "Cy|2.0"), run("", "SELECT Name, Age FROM [new.xlsx].[People]"));
  }

  @Test
  void secondConnectionSeesTheChanges() throws Exception {
    run("", CREATE, "INSERT INTO [new.xlsx].[People] (Name) VALUES ('Ann')");
    try (Connection other = connect(""); Statement s = other.createStatement()) {
      // Makes this connection load the sheet before another connection adds a row.
      s.executeQuery("SELECT * FROM [new.xlsx].[People]").close();
      run("", "INSERT INTO [new.xlsx].[People] (Name) VALUES ('Bob')");
      // Ann is RowId 2, so Bob, inserted later on another connection, is RowId 3 and is still
      // found here.
      ResultSet rs = s.executeQuery("SELECT Name FROM [new.xlsx].[People] WHERE RowId = 3");
      assertTrue(rs.next());
      assertEquals("Bob", rs.getString(1));
    }
  }

  @Test
  void failedStatementLeavesNothingForTheNext() throws Exception {
    run("", CREATE);
    try (Connection c = connect(""); Statement s = c.createStatement()) {
      // The unfinished formula text is rejected; the sheet name starting with an apostrophe below
      // is rejected too.
      assertThrows(SQLException.class, () -> s.execute("INSERT INTO [new.xlsx].[People] (Name, Age) VALUES ('bad', '=SUM(')"));
      assertThrows(SQLException.class, () -> s.execute("CREATE TABLE [other.xlsx].['a] (x INTEGER)"));
      s.execute("INSERT INTO [new.xlsx].[People] (Name) VALUES ('ok')");
      s.execute("SELECT * FROM sys_tables");
    }
    // Only "ok" is listed, so the rejected insert wrote no row, and the statements after both
    // failures still ran.
    assertEquals(List.of("Name", "ok"), run("", "SELECT Name FROM [new.xlsx].[People]"));
  }

  @Test
  void formulasComputedByTheProjectsFunctions() throws Exception {
    // AllowFormula=true stores strings starting with "=" as formulas; the doubled quotes in SQL
    // give ='People'!A2*3.
    run("AllowFormula=true", CREATE, "INSERT INTO [new.xlsx].[People] (Name, Age, Born) VALUES "
        + "('=LOG(100)', '=YEAR(45366)', '=SUMX2MY2({3,4},{2,1})'), ('=LOG(0)', '=YEAR(\"abc\")', '=SUMX2MY2({1},{1,2})'), "
        + "('=''People''!A2*3', NULL, NULL)");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      Sheet sheet = wb.getSheet("People");
      assertEquals("LOG(100)", sheet.getRow(1).getCell(0).getCellFormula());
      assertEquals(2.0, sheet.getRow(1).getCell(0).getNumericCellValue());
      assertEquals(2024.0, sheet.getRow(1).getCell(1).getNumericCellValue());
      // SUMX2MY2 of {3,4} and {2,1} is (9 − 4) + (16 − 1) = 20.
      assertEquals(20.0, sheet.getRow(1).getCell(2).getNumericCellValue());
      // Row 4 multiplies A2, whose LOG(100) gives 2, by 3, which yields 6.
      assertEquals(6.0, sheet.getRow(3).getCell(0).getNumericCellValue());
      // LOG(0) gives #NUM!, a text year gives #VALUE!, and arrays of unequal length give #N/A.
      String[] errors = { "#NUM!", "#VALUE!", "#N/A" };
      for (int i = 0; i < 3; i++) {
        Cell cell = sheet.getRow(2).getCell(i);
        assertEquals(errors[i], FormulaError.forInt(cell.getErrorCellValue()).getString());
      }
    }
  }

  @Test
  void freezeAndUnfreezePanes() throws Exception {
    // Freezing at B2 fixes the first row and column A, so the vertical split is at column 1.
    run("", CREATE, "EXEC FreezePanes file='new.xlsx', sheet='People', freezeposition='B2'");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      assertTrue(wb.getSheet("People").getPaneInformation().isFreezePane());
      assertEquals(1, wb.getSheet("People").getPaneInformation().getVerticalSplitLeftColumn());
    }
    run("", "EXEC FreezePanes file='new.xlsx', sheet='People', freezeposition='UnFreeze'");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      // UnFreeze removes the pane entirely rather than leaving an unfrozen one.
      assertNull(wb.getSheet("People").getPaneInformation());
    }
  }

  @Test
  void deleteKeepsASharedFormulaWhoseFirstRowGoesAndRecalculates() throws Exception {
    run("", CREATE, "INSERT INTO [new.xlsx].[People] (Name, Age) VALUES ('Ann', 1), ('Bob', 2)");
    try (XSSFWorkbook wb = book("new.xlsx"); FileOutputStream out = new FileOutputStream(dir.resolve("new.xlsx").toFile())) {
      for (int i = 1; i <= 2; i++) {
        // Writes a raw shared formula into column D of sheet rows 2 and 3: the row-2 master holds
        // ref D2:D3 and the text B2*2, while row 3 only refers to shared index 0.
        CTCellFormula f = ((XSSFCell) wb.getSheet("People").getRow(i).createCell(3)).getCTCell().addNewF();
        f.setT(STCellFormulaType.SHARED);
        f.setSi(0);
        if (i == 1) {
          f.setRef("D2:D3");
          f.setStringValue("B2*2");
        }
      }
      wb.write(out);
    }
    // Deletes Ann's row, the one that holds the shared formula's master.
    run("", "DELETE FROM [new.xlsx].[People] WHERE RowId = 2");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      // Bob moves up to sheet row 2 and keeps B2*2 as a formula of its own, recalculated as 2 × 2
      // = 4.
      assertEquals("B2*2", wb.getSheet("People").getRow(1).getCell(3).getCellFormula());
      assertEquals(4.0, wb.getSheet("People").getRow(1).getCell(3).getNumericCellValue());
    }
  }

  @Test
  void renameColumn() throws Exception {
    run("", CREATE, "INSERT INTO [new.xlsx].[People] (Name, Age) VALUES ('Ann', 42)",
        "ALTER TABLE [new.xlsx].[People] RENAME COLUMN Age TO Years");
    // Existing data is read back through the new column name.
    assertEquals(List.of("Years", "42.0"), run("", "SELECT Years FROM [new.xlsx].[People]"));
  }

  @Test
  void dropTable() throws Exception {
    run("", CREATE, "CREATE TABLE [new.xlsx].[Sheet2] (a INTEGER)", "DROP TABLE [new.xlsx].[Sheet2]");
    List<String> tables = run("", "SELECT * FROM sys_tables");
    // Header plus People; Sheet2 is gone.
    assertEquals(2, tables.size());
    assertTrue(tables.get(1).contains("|People|"));
  }

  @Test
  void catalogProcedures() throws Exception {
    run("", CREATE);
    assertTrue(run("", "SELECT * FROM sys_sps").stream().anyMatch(r -> r.contains("|FreezePanes|")));
    // A header line plus four parameter rows.
    assertEquals(5, run("", "SELECT * FROM sys_procedureparameters WHERE ProcedureName='FreezePanes'").size());
    assertEquals(List.of("SchemaName", "new.xlsx"), run("", "SELECT * FROM sys_schemas"));
    assertTrue(run("", "SELECT * FROM sys_indexes").get(1).startsWith("PK_People_RowId|RowId|"));
    assertEquals(List.of("count 0"), run("", "SELECT * FROM sys_connect"));
    // Succeeds without a license or any prior state.
    assertEquals(List.of("Result", "Success"), run("", "EXEC SYS_CLEARMETADATACACHE"));
    Path schema = dir.resolve("People.rsd");
    run("", "EXEC CreateSchema TableName='People', FileName='" + schema + "'");
    assertTrue(Files.readString(schema).contains("<attr name=\"Age\""));
    // a name holding an XML special character is escaped, so the schema stays well-formed
    run("", "CREATE TABLE [new.xlsx].[R&D] (x INTEGER)");
    run("", "EXEC CreateSchema TableName='R&D', FileName='" + schema + "'");
    // Parsing would fail on a bare "&", so reading back the title attribute of rsb:info shows it
    // was escaped.
    assertEquals("R&D", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(schema.toFile())
        .getElementsByTagName("rsb:info").item(0).getAttributes().getNamedItem("title").getNodeValue());
  }

  @Test
  void errorPaths() throws Exception {
    run("", CREATE);
    // Each case gives the connection extras, the statement and a text the error message must
    // contain.
    String[][] cases = {
        { "", CREATE, "already exists" },
        { "", "CREATE TABLE [new.xlsx].[a:b] (x INTEGER)", "Sheet is invalid" },
        { "AggregateFiles=true", CREATE.replace("new", "other"), "AggregateFiles" },
        { "", "ALTER TABLE [new.xlsx].[People] RENAME COLUMN Nope TO X", "Nope" },
        { "", "UPDATE [new.xlsx].[People] SET Age = 1 WHERE Nope = 1", "Nope" },
        { "", "EXEC NoSuchProcedure a='b'", "NoSuchProcedure" },
        { "", "EXEC SYS_ACTIVATELICENSE ProductKey='k', FileLocation='f'", "license" },
        { "", "EXEC SYS_INSTALLTRIALLICENSE Name='n', Email='e', FileLocation='f'", "license" } };
    for (String[] c : cases) {
      // The statement is passed as the assertion message, so a failure names the case that did not
      // match.
      assertTrue(assertThrows(SQLException.class, () -> run(c[0], c[1])).getMessage().contains(c[2]), c[1]);
    }
  }
}
