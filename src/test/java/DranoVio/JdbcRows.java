package DranoVio;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/** The tests' way to run statements through the driver and read their results as "a|b" lines. */
final class JdbcRows {
  private JdbcRows() {
  }

  /** Runs the statements on one connection; the rows of the last, its column labels first, or its count. */
  static List<String> run(String url, String... sqls) throws SQLException {
    List<String> out = new ArrayList<String>();
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      for (String sql : sqls) {
        // Each statement replaces the result, so only the last one's lines are returned.
        out = run(s, sql, true);
      }
    }
    return out;
  }

  /** Runs the statement: its rows as "a|b" lines (with labels, the column labels first), or "count n". */
  static List<String> run(Statement s, String sql, boolean labels) throws SQLException {
    List<String> out = new ArrayList<String>();
    // execute returns false when there is no result set, only an update count.
    if (!s.execute(sql)) {
      out.add("count " + s.getUpdateCount());
      return out;
    }
    ResultSet rs = s.getResultSet();
    int n = rs.getMetaData().getColumnCount();
    if (labels) {
      StringJoiner head = new StringJoiner("|");
      for (int i = 1; i <= n; i++) {
        head.add(rs.getMetaData().getColumnLabel(i));
      }
      out.add(head.toString());
    }
    while (rs.next()) {
      StringJoiner row = new StringJoiner("|");
      for (int i = 1; i <= n; i++) {
        // StringJoiner adds a null string as the text "null".
        row.add(rs.getString(i));
      }
      out.add(row.toString());
    }
    return out;
  }
}
