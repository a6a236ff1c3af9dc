package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlEngineTest {

  static final String[] COLUMNS = {"Name", "Qty", "Price", "Day", "Json"};
  static final List<Object[]> ROWS = Arrays.asList(
      new Object[] {"apple", 3L, 1.5, java.sql.Date.valueOf("2024-01-07"), "{\"k\":{\"v\":7}}"},
      new Object[] {"Pear", 5L, 2.0, java.sql.Date.valueOf("2024-01-08"), null},
      new Object[] {"apple", 4L, null, java.sql.Date.valueOf("2024-01-09"), "[1,2,3]"},
      new Object[] {"plum", 1L, 0.5, java.sql.Date.valueOf("2024-01-10"), null});

  static String run(String sql, String mode, Object... params) throws Exception {
    ParameterList list = new ParameterList();
    for (int i = 0; i < params.length; i += 2) {
      list.add(new Parameter((String) params[i], 12, params[i + 1]));
    }
    StatementResult r = new StatementExecutor().execute(SelectQuery.parse(sql), COLUMNS, ROWS,
        list, name -> name.equals("QueryEngineMode") ? mode : null);
    List<String> out = new ArrayList<>();
    out.add(String.join(",", r.getColumns()));
    for (Object[] row : r.getRows()) {
      out.add(Arrays.toString(row));
    }
    return String.join(";", out);
  }

  static String run(String sql) throws Exception {
    return run(sql, null);
  }

  @Test
  void whereOrderLimit() throws Exception {
    assertEquals("Name,Qty;[apple, 4];[Pear, 5]", run("SELECT Name, Qty FROM Sheet1 "
        + "WHERE (Qty >= 3 AND NOT Name = 'plum' OR Price IS NULL) AND Day <> '2024-01-07' "
        + "ORDER BY Name ASC, Qty DESC LIMIT 2 OFFSET 0"));
  }

  @Test
  void selectListExpressions() throws Exception {
    assertEquals("A,B,C,D,E,F,G,H,I,J;[8, -3, apple!, 7.5, 2.0, 8, 1, 1.5, 7, 3]",
        run("SELECT Qty * 2 + 2 AS A, -Qty AS B, CASE WHEN Qty > 2 THEN Name + '!' ELSE 'no' END"
            + " AS C, CAST('7.5' AS DECIMAL) AS D, ABS(-2.0) AS E, POWER(2, Qty) AS F,"
            + " MOD(Qty, 2) AS G, ISNULL(Price, 0) AS H, JSON_EXTRACT(Json, '$.k.v') AS I,"
            + " GREATEST(1, Qty, LEAST(2, 3)) AS J FROM Sheet1 WHERE Qty = 3"));
  }

  @Test
  void groupingAndAggregates() throws Exception {
    assertEquals("Name,N,B,S,A,Lo,Hi,V;[apple, 2, 2, 7, 3.5, 3, 4, 0.25]",
        run("SELECT Name, COUNT(*) AS N, COUNT_BIG(Qty) AS B, SUM(Qty) AS S, AVG(Qty) AS A,"
            + " MIN(Qty) AS Lo, MAX(Qty) AS Hi, VAR_POP(Qty) AS V FROM Sheet1 GROUP BY Name"
            + " HAVING COUNT(*) > 1"));
    assertEquals("K,Name;[k, apple];[k, Pear];[k, plum]",
        run("SELECT DISTINCT 'k' AS K, Name FROM Sheet1 ORDER BY Name"));
    assertEquals("K;[k];[k]", run("SELECT 'k' AS K FROM Sheet1 WHERE Qty > 3"));
  }

  @Test
  void libraryFunctions() throws Exception {
    assertEquals("E,D,C,W;[SGVsbG8=, 0x48656C6C6F, A, 1]", run("SELECT BASE64_ENCODE('Hello') AS E,"
        + " CAST(BASE64_DECODE('SGVsbG8=') AS VARCHAR) AS D, CHAR(65) AS C, DAYOFWEEK(Day) AS W"
        + " FROM Sheet1 LIMIT 1"));
  }

  @Test
  void parameters() throws Exception {
    assertEquals("Name;[plum]", run("SELECT Name FROM Sheet1 WHERE Qty = ? OR Name = @n", null,
        "1", 1L, "@n", "nothing"));
  }

  @Test
  void caseSensitiveMode() throws Exception {
    assertEquals("Name;[Pear]", run("SELECT Name FROM Sheet1 WHERE Name = 'pear'"));
    assertEquals("Name", run("SELECT Name FROM Sheet1 WHERE Name = 'pear'", "CaseSensitive"));
  }

  @Test
  void nullRules() throws Exception {
    // three-valued logic: NULL AND FALSE is false, NOT NULL stays null, NULL IN (...) is null
    assertEquals("A,B,C,D,E;[false, null, null, true, true]", run("SELECT"
        + " Price > 1 AND Qty > 9 AS A, NOT Price > 1 AS B, Price IN (1, 2) AS C,"
        + " Price IS DISTINCT FROM 1 AS D, Price IS NOT DISTINCT FROM NULL AS E"
        + " FROM Sheet1 WHERE Qty = 4"));
    assertEquals("F;[3]", run("SELECT COUNT(DISTINCT Name) AS F FROM Sheet1"));
    // nulls sort first; COUNT(col) leaves nulls out; LIKE ignores case unless CaseSensitive
    assertEquals("Price,N;[null, 0];[0.5, 1];[1.5, 1];[2.0, 1]",
        run("SELECT Price, COUNT(Price) + COUNT(*) - 1 AS N FROM Sheet1 GROUP BY Price ORDER BY 1"));
    assertEquals("Name;[apple];[apple]", run("SELECT Name FROM Sheet1 WHERE Name LIKE 'A%'"));
    assertEquals("Name", run("SELECT Name FROM Sheet1 WHERE Name LIKE 'A%'", "CaseSensitive"));
  }

  @Test
  void tableFunctionRewriteKeepsHaving() throws Exception {
    SelectQuery q = SelectQuery.parse("SELECT Name AS N FROM Sheet1 GROUP BY Name HAVING Name > 'a'");
    assertEquals(null, new QueryRewriter(new RewriteContext(q, null)).rewrite(null));
    q.getStatement().getFunctions().add(FunctionInfo.builder("F").build());
    SelectStatement outer = (SelectStatement) new QueryRewriter(new RewriteContext(q, null))
        .rewrite(null);
    assertEquals("N", ((ColumnExpression) ((ComparisonExpression) outer.getHaving()).getLeft())
        .getName());
  }

  @Test
  void columnValueReaderReadsFieldsAndComputes() throws Exception {
    ColumnValueReader r = new ColumnValueReader(null, new StagingData(COLUMNS, ROWS),
        new DriverOptions(new StatementExecutor(), null));
    DatabaseObject doubled = SelectQuery.parse("SELECT Qty * 2 FROM T").getStatement()
        .getSelectList().get(0);
    r.addColumn(0, new ColumnExpression("Qty", null), null);
    r.addColumn(1, doubled, ExpressionConverter.INSTANCE.convert(doubled));
    r.next();
    assertEquals("3 6", r.getValue(0, -99) + " " + r.getValue(1, 12));
  }

  @Test
  void rowCountAndErrors() throws Exception {
    StatementExecutor executor = new StatementExecutor();
    QuerySettings settings = name -> null;
    executor.execute(SelectQuery.parse("SELECT Name FROM Sheet1 WHERE Qty > 2"), COLUMNS, ROWS,
        null, settings);
    StatementResult r = executor.execute(SelectQuery.parse("SELECT @@ROWCOUNT AS C,"
        + " SYSTEM_VARIABLE('@@ROWCOUNT') AS D FROM Sheet1 LIMIT 1"), COLUMNS, ROWS, null, settings);
    assertEquals("[3, 3]", Arrays.toString(r.getRows().get(0)));
    assertError("The function CHAR takes 1 argument(s), but 2 were given.",
        "SELECT CHAR(65, 66) FROM Sheet1");
    assertError("Unknown column 'Nope'.", "SELECT Nope FROM Sheet1");
    assertEquals("K,Name;[k, plum]", run("SELECT 'k' AS K, t.Name FROM Sheet1 AS t WHERE Qty = 1"));
    assertError("The table 'x' of the column 'Name' is not in the query.",
        "SELECT 'k' AS K, x.Name FROM Sheet1 AS t");
    assertError("The value 'x' is not a date.", "SELECT DAYOFWEEK('x') FROM Sheet1");
    assertError("Unknown function 'NOPE'.", "SELECT NOPE(1) FROM Sheet1");
    assertError("Parameter 'p' not found", "SELECT Name FROM Sheet1 WHERE Name = @p");
    assertError("Arithmetic error in 3 / 0: Division by zero", "SELECT Qty / 0 FROM Sheet1");
    assertError("The aggregate COUNT cannot be used here.",
        "SELECT Name FROM Sheet1 WHERE COUNT(*) > 1");
  }

  static void assertError(String message, String sql) {
    assertEquals(message, assertThrows(ExcelException.class, () -> run(sql, null, "x", 1))
        .getMessage());
  }

  @Test
  void throughTheDriver(@TempDir Path dir) throws Exception {
    File file = dir.resolve("book.xlsx").toFile();
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      Sheet sheet = wb.createSheet("Sheet1");
      for (int r = 0; r < 4; r++) {
        sheet.createRow(r).createCell(0).setCellValue(r == 0 ? "Name" : "n" + r);
        if (r > 0) {
          sheet.getRow(r).createCell(1).setCellValue(r * 2);
        } else {
          sheet.getRow(r).createCell(1).setCellValue("Qty");
        }
      }
      wb.write(out);
    }
    try (Connection c = DriverManager.getConnection("jdbc:excel:URI=" + file);
        PreparedStatement ps = c.prepareStatement("SELECT Name, Qty * 2 AS Q2, COUNT(*) AS N"
            + " FROM Sheet1 WHERE Qty > ? GROUP BY Name, Qty ORDER BY Qty DESC LIMIT 1")) {
      ps.setInt(1, 2);
      ResultSet rs = ps.executeQuery();
      rs.next();
      assertEquals("n3 12 1", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt("N"));
      assertFalse(rs.next());
    }
  }
}
