/*
 * Tests the SQL engine two ways: through the Excel JDBC driver on a workbook written once per
 * class with Apache POI, and directly through StatementExecutor on the in-memory ROWS. Both
 * helpers print the column labels first and then each row, so an expected string with nothing
 * after the header means an empty result. Driver results show Qty as 3.0 and so on, because
 * numbers are written to the workbook as doubles; ROWS holds longs.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlEngineTest {

  @TempDir
  static Path dir;
  static String url;

  /**
   * One workbook for the class: Sheet1 with whole-number Qty, a date column and JSON text; RowScan
   * types the columns (the default ColumnFormat reads unstyled columns as text).
   */
  @BeforeAll
  static void book() throws Exception {
    File file = dir.resolve("book.xlsx").toFile();
    Object[][] rows = {{"Name", "Qty", "Price", "Day", "Json"},
        {"apple", 3, 1.5, Date.valueOf("2024-01-07"), "{\"k\":{\"v\":7}}"},
        {"Pear", 5, 2.0, Date.valueOf("2024-01-08"), null},
        {"apple", 4, null, Date.valueOf("2024-01-09"), "[1,2,3]"},
        {"plum", 10, 0.5, Date.valueOf("2024-01-10"), null}};
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      CellStyle dates = wb.createCellStyle();
      dates.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
      Sheet sheet = wb.createSheet("Sheet1");
      for (int r = 0; r < rows.length; r++) {
        Row row = sheet.createRow(r);
        for (int c = 0; c < rows[r].length; c++) {
          Object v = rows[r][c];
          // Null entries get no cell, so those Price and Json cells are left empty.
          if (v instanceof String) {
            row.createCell(c).setCellValue((String) v);
          } else if (v instanceof Number) {
            row.createCell(c).setCellValue(((Number) v).doubleValue());
          } else if (v instanceof Date) {
            row.createCell(c).setCellValue((Date) v);
            row.getCell(c).setCellStyle(dates);
          }
        }
      }
      wb.write(out);
    }
    url = "jdbc:excel:URI=" + file + ";TypeDetectionScheme=RowScan";
  }

  /** The labels and rows of a query through the driver; params bind ?/@name markers by place. */
  static String query(String props, String sql, Object... params) throws SQLException {
    // props is appended to the URL, so it must start with ';'. Each parameter binds by position,
    // counting from 1.
    try (Connection c = DriverManager.getConnection(url + props);
        PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < params.length; i++) {
        ps.setObject(i + 1, params[i]);
      }
      return rows(ps.executeQuery());
    }
  }

  static String query(String sql) throws SQLException {
    return query("", sql);
  }

  static String rows(ResultSet rs) throws SQLException {
    List<String> out = new ArrayList<>();
    List<Object> row = new ArrayList<>();
    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
      row.add(rs.getMetaData().getColumnLabel(i));
    }
    out.add(row.toString());
    while (rs.next()) {
      row.clear();
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
        row.add(rs.getObject(i));
      }
      out.add(row.toString());
    }
    return String.join(";", out);
  }

  @Test
  void filtersSortingAndPaging() throws Exception {
    // Comparisons ignore case by default. WHERE keeps apple 3, Pear and apple 4; plum's Day is not
    // before 2024-01-10. Name DESC puts Pear first, and OFFSET 1 LIMIT 2 leaves the two apples,
    // with Qty descending.
    assertEquals("[Name, Qty];[apple, 4.0];[apple, 3.0]", query("SELECT Name, Qty FROM Sheet1"
        + " WHERE (Qty >= 3 AND NOT Name = 'plum' OR Price IS NULL) AND Day < DATE '2024-01-10'"
        + " ORDER BY Name DESC, Qty DESC LIMIT 2 OFFSET 1"));
    // AND binds tighter than OR: apple matches Qty = 3, and plum (Qty 10, Price 0.5) meets the
    // whole AND chain.
    assertEquals("[Name];[apple];[plum]", query("SELECT Name FROM Sheet1 WHERE Qty = 3"
        + " OR Qty IN (10, 11) AND Qty != 5 AND Price IS NOT NULL AND Price IS DISTINCT FROM 2"));
    // The text dates are compared with the date column, keeping the 8th to the 10th. Price IS NOT
    // DISTINCT FROM Price holds even for the null price, so only Qty <> 4 drops that apple,
    // leaving 10 and 5.
    assertEquals("[Qty];[10.0];[5.0]", query("SELECT Qty FROM Sheet1 WHERE Day > '2024-01-07'"
        + " AND Day <= '2024-01-10' AND Price IS NOT DISTINCT FROM Price AND Qty <> 4"
        + " AND Qty > 1 AND Qty < 11 ORDER BY Qty DESC"));
  }

  @Test
  void selectListExpressions() throws Exception {
    // On the Qty = 3 apple row: 3 * 2 + 2 = 8, + joins text into apple!, POWER(2, 3) = 8, and
    // GREATEST(1, 3, 2) = 3.0.
    assertEquals("[A, B, G, Half, C, D, E, F, M, H, I, J];[8, -3, 1, 1.5, apple!, 7.5, 2.0, 8, 1,"
        + " 1.5, 7, 3.0]", query("SELECT Qty * 2 + 2 AS A, -Qty AS B, Qty % 2 AS G, Qty / 2 AS Half,"
            + " CASE WHEN Qty > 2 THEN Name + '!' ELSE 'no' END AS C, CAST('7.5' AS DECIMAL) AS D,"
            + " ABS(-2.0) AS E, POWER(2, Qty) AS F, MOD(Qty, 2) AS M, ISNULL(Price, 0) AS H,"
            + " JSON_EXTRACT(Json, '$.k.v') AS I, GREATEST(1, Qty, LEAST(2, 3)) AS J"
            + " FROM Sheet1 WHERE Qty = 3"));
    // In ROWS the Qty = 1 row is plum; 10^20 is beyond the long range yet comes back exact.
    assertEquals("P;[100000000000000000000]", run("SELECT POWER(10, 20) AS P FROM Sheet1 WHERE Qty = 1"));
    // a column whose first value is whole (5 * 2.0) still gives a later 3 * 1.5 as a number
    try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
      // Qty DESC puts Pear's 5 * 2.0 first, so the second next() reaches apple's 3 * 1.5.
      ResultSet rs = st.executeQuery("SELECT Qty * Price AS T FROM Sheet1 WHERE Name = 'Pear' OR Qty = 3 ORDER BY Qty DESC");
      rs.next();
      rs.next();
      assertEquals(new BigDecimal("4.5"), rs.getObject(1));
    }
  }

  @Test
  void distinctGroupingAndAggregates() throws Exception {
    // a computed column typed by its values, even under the name of a sheet column (Qty)
    assertEquals("[Name, Qty, B, S, A, Lo, Hi, V];[apple, 2, 2, 7, 3.5, 3.0, 4.0, 0.25]",
        query("SELECT Name, COUNT(*) AS Qty, COUNT_BIG(Qty) AS B, SUM(Qty) AS S, AVG(Qty) AS A,"
            + " MIN(Qty) AS Lo, MAX(Qty) AS Hi, VAR_POP(Qty) AS V FROM Sheet1 GROUP BY Name"
            + " HAVING COUNT(*) > 1"));
    assertEquals("[K, Name];[k, apple];[k, Pear];[k, plum]",
        query("SELECT DISTINCT 'k' AS K, Name FROM Sheet1 ORDER BY Name"));
    // result columns of one name stay apart
    assertEquals("[COUNT, COUNT1];[4, 3]", query("SELECT COUNT(Qty), COUNT(DISTINCT Name) FROM Sheet1"));
  }

  @Test
  void scalarFunctionsByName() throws Exception {
    try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
      // Qty > 3 first reaches Pear, dated 2024-01-08, a Monday, so DAYOFWEEK counts Sunday as 1.
      ResultSet rs = st.executeQuery("SELECT BASE64_ENCODE('Hello') AS E,"
          + " BASE64_DECODE('SGVsbG8=') AS D, CHAR(65) AS C, DAYOFWEEK(Day) AS W FROM Sheet1"
          + " WHERE Qty > 3");
      rs.next();
      assertEquals("SGVsbG8= Hello A 2", rs.getString(1) + " " + new String(rs.getBytes(2),
          StandardCharsets.UTF_8) + " " + rs.getString(3) + " " + rs.getInt(4));
      // 3 equals the number of rows the previous query on this statement selected (Pear, the
      // second apple and plum), not the one row of this query.
      assertEquals("[R];[3]", rows(st.executeQuery("SELECT @@ROWCOUNT AS R FROM Sheet1 LIMIT 1")));
      assertEquals("The function CHAR takes 1 argument(s), but 2 were given.", assertThrows(
          SQLException.class, () -> st.executeQuery("SELECT CHAR(65, 66) FROM Sheet1")).getMessage());
    }
  }

  @Test
  void parameters() throws Exception {
    // markers bind by place: @n is 1, the first ? is 2, the second 3
    assertEquals("[Name];[apple];[plum]", query("",
        "SELECT Name FROM Sheet1 WHERE Name = @n OR Qty = ? OR Qty = ?", "nothing", 10, 4));
    assertEquals("[Name];[Pear]", query("", "SELECT Name FROM Sheet1 WHERE Day = ? AND Price < ?",
        Date.valueOf("2024-01-08"), 2.5));
    // With one value bound, @n falls at place 2 and has no value.
    assertEquals("Parameter 'n' not found", assertThrows(SQLException.class,
        () -> query("", "SELECT Name FROM Sheet1 WHERE Qty = ? OR Name = @n", 10)).getMessage());
  }

  @Test
  void caseSensitiveMode() throws Exception {
    // By default 'pear' matches Pear. In CaseSensitive mode it matches nothing, leaving only the
    // header, and column names must match in case as well.
    assertEquals("[Name];[Pear]", query("SELECT Name FROM Sheet1 WHERE Name = 'pear'"));
    assertEquals("[Name]", query(";QueryEngineMode=CaseSensitive",
        "SELECT Name FROM Sheet1 WHERE Name = 'pear'"));
    assertEquals("Unknown column 'name'.", assertThrows(SQLException.class,
        () -> query(";QueryEngineMode=CaseSensitive", "SELECT name FROM Sheet1")).getMessage());
  }

  @Test
  void errorsNameTheProblem() {
    // Position 30 is one past the end of the 29-character statement, where an expression was
    // expected.
    for (String[] c : new String[][] {
        {"SELECT Name FROM Sheet1 WHERE", "Syntax error at position 30: expected an expression"
            + " but found end of statement."},
        {"SELECT Nope FROM Sheet1", "Unknown column 'Nope'."},
        {"SELECT NOPE(1) FROM Sheet1", "Unknown function 'NOPE'."}}) {
      assertEquals(c[1], assertThrows(SQLException.class, () -> query(c[0])).getMessage());
    }
  }

  // The rules and error paths below, on rows in memory, are the ones the driver tests do not reach.

  static final String[] COLUMNS = {"Name", "Qty", "Price", "Day", "Json"};
  /**
   * The workbook rows again, except that Qty is held as longs and plum's Qty is 1, not 10.
   */
  static final List<Object[]> ROWS = Arrays.asList(
      new Object[] {"apple", 3L, 1.5, Date.valueOf("2024-01-07"), "{\"k\":{\"v\":7}}"},
      new Object[] {"Pear", 5L, 2.0, Date.valueOf("2024-01-08"), null},
      new Object[] {"apple", 4L, null, Date.valueOf("2024-01-09"), "[1,2,3]"},
      new Object[] {"plum", 1L, 0.5, Date.valueOf("2024-01-10"), null});

  /**
   * Runs sql on ROWS without the driver. The option lookup answers only QueryEngineMode, with
   * mode; every other option is null.
   */
  static String run(String sql, String mode) throws Exception {
    StatementResult r = new StatementExecutor().execute(SelectQuery.parse(sql), COLUMNS, ROWS,
        null, name -> name.equals("QueryEngineMode") ? mode : null);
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
    // With no table functions on the statement, the rewriter returns null.
    assertEquals(null, new QueryRewriter(new RewriteContext(q, null)).rewrite(null));
    // Once a function F is added, rewrite returns an outer statement whose HAVING compares the
    // alias N rather than the column Name.
    q.getStatement().getFunctions().add(FunctionInfo.builder("F").build());
    SelectStatement outer = (SelectStatement) new QueryRewriter(new RewriteContext(q, null))
        .rewrite(null);
    assertEquals("N", ((ColumnExpression) ((ComparisonExpression) outer.getHaving()).getLeft())
        .getName());
  }

  @Test
  void columnValueReaderReadsFieldsAndComputes() throws Exception {
    // Column 0 reads the Qty field as it is, with no converter; column 1 evaluates Qty * 2 through
    // the converted expression. On the first row, Qty 3, they give 3 and 6.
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
  void errorPaths() throws Exception {
    assertEquals("K,Name;[k, plum]", run("SELECT 'k' AS K, t.Name FROM Sheet1 AS t WHERE Qty = 1"));
    assertError("The table 'x' of the column 'Name' is not in the query.",
        "SELECT 'k' AS K, x.Name FROM Sheet1 AS t");
    assertError("The value 'x' is not a date.", "SELECT DAYOFWEEK('x') FROM Sheet1");
    // The message quotes the first row's operands, 3 / 0.
    assertError("Arithmetic error in 3 / 0: Division by zero", "SELECT Qty / 0 FROM Sheet1");
    assertError("The aggregate COUNT cannot be used here.",
        "SELECT Name FROM Sheet1 WHERE COUNT(*) > 1");
  }

  @Test
  void keywordsReadTheSameUnderATurkishLocale() throws Exception {
    Locale locale = Locale.getDefault();
    // Under a Turkish default locale, upper-casing "i" gives a dotted capital I. Keywords such as
    // limit and int would therefore fail to match if they were read with the default locale. The
    // finally block restores the locale for the other tests.
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      assertEquals("Q;[3]", run("select cast(Qty as int) as Q from Sheet1 limit 1"));
    } finally {
      Locale.setDefault(locale);
    }
  }

  static void assertError(String message, String sql) {
    // In-memory runs fail with ExcelException, while the driver reports SQLException.
    assertEquals(message, assertThrows(ExcelException.class, () -> run(sql))
        .getMessage());
  }
}
