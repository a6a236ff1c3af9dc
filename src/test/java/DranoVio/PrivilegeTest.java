/*
 * Exercises GRANT and REVOKE through the Excel JDBC driver. A connection without a User property
 * sets privileges, and connections as named users show what those privileges allow, along with the
 * exact denial and syntax messages. Privileges granted on one connection hold on later connections
 * to the same workbook, and each test works on its own copy of the sample book.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrivilegeTest {
  @TempDir
  Path dir;

  @BeforeEach
  void copyBook() throws Exception {
    Files.copy(Paths.get("src/main/resources/sample/book.xlsx"), dir.resolve("book.xlsx"));
  }

  /** Runs sql on a connection as the user (null: no User); the rows of a SELECT, else -1. */
  private int run(String user, String sql) throws SQLException {
    // Without a user the URL has no User property; the tests use that connection to grant and
    // revoke.
    String url = "jdbc:excel:URI=" + dir.resolve("book.xlsx") + (user == null ? "" : ";User=" + user);
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      // execute returns false for statements without a result set, such as GRANT or UPDATE, and
      // these are reported as -1.
      if (!s.execute(sql)) {
        return -1;
      }
      int rows = 0;
      for (ResultSet rs = s.getResultSet(); rs.next(); ) {
        rows++;
      }
      return rows;
    }
  }

  private String denied(String user, String sql) {
    return assertThrows(SQLException.class, () -> run(user, sql)).getMessage();
  }

  @Test
  void grantLetsTheUserSelectAndRevokeTakesItBack() throws Exception {
    int rows = run(null, "SELECT * FROM Sheet1");
    assertTrue(rows > 0);
    run(null, "GRANT SELECT ON TABLE Sheet1 TO 'u1'");
    assertEquals(rows, run("u1", "SELECT * FROM Sheet1"));
    assertEquals("UPDATE command denied to user 'u1' for table sheet1",
        denied("u1", "UPDATE Sheet1 SET Qty = 1"));
    run(null, "REVOKE SELECT ON TABLE Sheet1 FROM 'u1'");
    assertEquals("SELECT command denied to user 'u1' for table sheet1", denied("u1", "SELECT * FROM Sheet1"));
  }

  @Test
  void grantErrors() throws Exception {
    // Positions count characters from 1. In "GRANT SELECT Sheet1 TO u1", Sheet1 starts at
    // character 14, where ON was expected; in the REVOKE, TO starts at 31.
    assertEquals("Syntax error at position 14: expected ON but found 'Sheet1'.",
        denied(null, "GRANT SELECT Sheet1 TO u1"));
    assertEquals("Syntax error at position 31: expected FROM but found 'TO'.",
        denied(null, "REVOKE SELECT ON TABLE Sheet1 TO u1"));
    // The privilege list is checked item by item, so the valid SELECT does not hide the unknown
    // FOO.
    assertEquals("Unknown privilege: FOO", denied(null, "GRANT SELECT, FOO ON TABLE Sheet1 TO u1"));
  }

  @Test
  void privilegeRules() throws Exception {
    // a user may grant only with GRANT OPTION on every object; one never granted anything runs nothing
    run(null, "GRANT ALL PRIVILEGES ON TABLE Sheet1 TO u1");
    // ALL PRIVILEGES covers UPDATE but not GRANT. No row matches here, and a statement without a
    // result gives -1.
    assertEquals(-1, run("u1", "UPDATE Sheet1 SET Qty = 1 WHERE Qty = -5"));
    assertEquals("GRANT command denied to user 'u1' for table sheet1",
        denied("u1", "GRANT SELECT ON TABLE Sheet1 TO u2"));
    assertEquals("SELECT command denied to user 'u2' for table sheet1", denied("u2", "SELECT * FROM Sheet1"));
    run(null, "GRANT GRANT OPTION ON *.* TO u1");
    // With GRANT OPTION on everything, u1 may pass SELECT on; the TABLE keyword is optional.
    run("u1", "GRANT SELECT ON Sheet1 TO u2");
    assertTrue(run("u2", "SELECT * FROM Sheet1") > 0);
    // EXEC is checked against the procedure it runs
    assertEquals("EXEC command denied to user 'u2' for procedure sys_clearmetadatacache",
        denied("u2", "EXEC SYS_CLEARMETADATACACHE"));
    run(null, "GRANT EXECUTE ON PROCEDURE SYS_CLEARMETADATACACHE TO u2");
    assertEquals(1, run("u2", "EXEC SYS_CLEARMETADATACACHE"));
  }
}
