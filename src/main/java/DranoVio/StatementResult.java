package DranoVio;

import java.util.List;

/**
 * The result of a statement: the column names and the rows.
 */
public class StatementResult {

  private final String[] columns;
  private final List<Object[]> rows;

  public StatementResult(String[] columns, List<Object[]> rows) {
    this.columns = columns;
    this.rows = rows;
  }

  public String[] getColumns() {
    return columns;
  }

  public List<Object[]> getRows() {
    return rows;
  }

  public int getRowCount() {
    return rows.size();
  }
}
