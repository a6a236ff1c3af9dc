package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SqlEngineTest {

  static final String[] COLUMNS = {"Name", "Qty", "Price", "Day", "Json"};
  static final List<Object[]> ROWS = Arrays.asList(
      new Object[] {"apple", 3L, 1.5, "2024-01-07", "{\"k\":{\"v\":7}}"},
      new Object[] {"Pear", 5L, 2.0, "2024-01-08", null},
      new Object[] {"apple", 4L, null, "2024-01-09", "[1,2,3]"},
      new Object[] {"plum", 1L, 0.5, "2024-01-10", null});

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
}
