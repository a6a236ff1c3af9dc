package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WriterTest {
  @TempDir
  Path dir;

  private Connection connect(String more) throws SQLException {
    return DriverManager.getConnection("jdbc:excel:URI=" + dir + ";" + more);
  }

  /** Runs the statements on one connection; the rows of the last as "a|b" lines, or its count. */
  private List<String> run(String more, String... sqls) throws SQLException {
    List<String> out = new ArrayList<String>();
    try (Connection c = connect(more); Statement s = c.createStatement()) {
      for (String sql : sqls) {
        out.clear();
        if (!s.execute(sql)) {
          out.add("count " + s.getUpdateCount());
          continue;
        }
        ResultSet rs = s.getResultSet();
        int n = rs.getMetaData().getColumnCount();
        StringBuilder head = new StringBuilder();
        for (int i = 1; i <= n; i++) {
          head.append(i > 1 ? "|" : "").append(rs.getMetaData().getColumnLabel(i));
        }
        out.add(head.toString());
        while (rs.next()) {
          StringBuilder row = new StringBuilder();
          for (int i = 1; i <= n; i++) {
            row.append(i > 1 ? "|" : "").append(rs.getString(i));
          }
          out.add(row.toString());
        }
      }
    }
    return out;
  }

  private XSSFWorkbook book(String name) throws Exception {
    try (FileInputStream in = new FileInputStream(dir.resolve(name).toFile())) {
      return new XSSFWorkbook(in);
    }
  }

  private static final String CREATE =
      "CREATE TABLE [new.xlsx].[People] (Name VARCHAR(50), Age INTEGER, Born DATE)";

  @Test
  void createTableMakesWorkbookHeaderAndFormats() throws Exception {
    assertEquals(List.of("count 0"), run("", CREATE));
    assertEquals(List.of("RowId|Name|Age|Born"), run("", "SELECT * FROM [new.xlsx].[People]"));
    try (XSSFWorkbook wb = book("new.xlsx")) {
      Sheet sheet = wb.getSheet("People");
      assertEquals("Age", sheet.getRow(0).getCell(1).getStringCellValue());
      assertEquals("#.######", sheet.getColumnStyle(1).getDataFormatString());
      assertEquals("m/d/yyyy h:mm", sheet.getColumnStyle(2).getDataFormatString());
    }
    assertEquals(List.of("count 0"), run("", CREATE.replace("TABLE", "TABLE IF NOT EXISTS")));
  }

  @Test
  void createTableErrors() throws Exception {
    run("", CREATE);
    assertTrue(assertThrows(SQLException.class, () -> run("", CREATE)).getMessage().contains("already exists"));
    assertTrue(assertThrows(SQLException.class, () -> run("", "CREATE TABLE [new.xlsx].[a:b] (x INTEGER)"))
        .getMessage().contains("Sheet is invalid"));
    assertTrue(assertThrows(SQLException.class, () -> run("AggregateFiles=true", CREATE.replace("new", "other")))
        .getMessage().contains("AggregateFiles"));
  }

  @Test
  void createWorksheetProcedure() throws Exception {
    File file = dir.resolve("proc.xlsx").toFile();
    run("", "EXEC CreateWorksheet file='" + file + "', sheet='S2', columnnames='a,b'");
    assertEquals(List.of("RowId|a|b"), run("", "SELECT * FROM [proc.xlsx].[S2]"));
  }

  @Test
  void insertUpdateDeleteCountAndPersist() throws Exception {
    assertEquals(List.of("count 3"), run("", CREATE,
        "INSERT INTO [new.xlsx].[People] (Name, Age) VALUES ('Ann', 42), ('Bob', 7), ('Cy', 9)"));
    assertEquals(List.of("count 1"), run("", "UPDATE [new.xlsx].[People] SET Age = 43 WHERE Name = 'Ann'"));
    assertEquals(List.of("count 2"), run("", "DELETE FROM [new.xlsx].[People] WHERE Age < 10"));
    assertEquals(List.of("Name|Age", "Ann|43.0"), run("", "SELECT Name, Age FROM [new.xlsx].[People]"));
  }

  @Test
  void formulasComputedByTheProjectsFunctions() throws Exception {
    run("AllowFormula=true", CREATE, "INSERT INTO [new.xlsx].[People] (Name, Age, Born) VALUES "
        + "('=LOG(100)', '=YEAR(45366)', '=SUMX2MY2({3,4},{2,1})'), ('=LOG(0)', '=YEAR(\"abc\")', '=SUMX2MY2({1},{1,2})')");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      Sheet sheet = wb.getSheet("People");
      assertEquals("LOG(100)", sheet.getRow(1).getCell(0).getCellFormula());
      assertEquals(2.0, sheet.getRow(1).getCell(0).getNumericCellValue());
      assertEquals(2024.0, sheet.getRow(1).getCell(1).getNumericCellValue());
      assertEquals(20.0, sheet.getRow(1).getCell(2).getNumericCellValue());
      String[] errors = { "#NUM!", "#VALUE!", "#N/A" };
      for (int i = 0; i < 3; i++) {
        Cell cell = sheet.getRow(2).getCell(i);
        assertEquals(errors[i], FormulaError.forInt(cell.getErrorCellValue()).getString());
      }
    }
  }

  @Test
  void freezeAndUnfreezePanes() throws Exception {
    run("", CREATE, "EXEC FreezePanes file='new.xlsx', sheet='People', freezeposition='B2'");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      assertTrue(wb.getSheet("People").getPaneInformation().isFreezePane());
      assertEquals(1, wb.getSheet("People").getPaneInformation().getVerticalSplitLeftColumn());
    }
    run("", "EXEC FreezePanes file='new.xlsx', sheet='People', freezeposition='UnFreeze'");
    try (XSSFWorkbook wb = book("new.xlsx")) {
      assertNull(wb.getSheet("People").getPaneInformation());
    }
  }

  @Test
  void renameColumnAndDropTable() throws Exception {
    run("", "CREATE TABLE [new.xlsx].[Sheet1] (Name VARCHAR(10), Qty INTEGER)",
        "CREATE TABLE [new.xlsx].[Sheet2] (a INTEGER)");
    assertEquals(List.of("RowId|Name|Quantity"),
        run("", "ALTER TABLE [new.xlsx].[Sheet1] RENAME COLUMN Qty TO Quantity", "SELECT * FROM [new.xlsx].[Sheet1]"));
    assertThrows(SQLException.class, () -> run("", "ALTER TABLE [new.xlsx].[Sheet1] RENAME COLUMN Nope TO X"));
    run("", "DROP TABLE [new.xlsx].[Sheet2]");
    assertEquals(2, run("", "SELECT * FROM sys_tables").size());
  }

  @Test
  void catalogProcedures() throws Exception {
    run("", CREATE);
    assertTrue(run("", "SELECT * FROM sys_sps").stream().anyMatch(r -> r.contains("|FreezePanes|")));
    assertEquals(5, run("", "SELECT * FROM sys_procedureparameters WHERE ProcedureName='FreezePanes'").size());
    assertEquals(List.of("SchemaName", "new.xlsx"), run("", "SELECT * FROM sys_schemas"));
    assertTrue(run("", "SELECT * FROM sys_indexes").get(1).startsWith("PK_People_RowId|RowId|"));
    assertEquals(List.of("count 0"), run("", "SELECT * FROM sys_connect"));
    assertEquals(List.of("Result", "Success"), run("", "EXEC SYS_CLEARMETADATACACHE"));
    assertTrue(run("", "EXEC CreateSchema TableName='People'").get(1).contains("<attr name=\"Age\""));
    assertThrows(SQLException.class, () -> run("", "EXEC SYS_ACTIVATELICENSE ProductKey='k', FileLocation='f'"));
    assertThrows(SQLException.class, () -> run("", "EXEC SYS_INSTALLTRIALLICENSE Name='n', Email='e', FileLocation='f'"));
  }
}
