package DranoVio;

import java.util.List;

/**
 * The result of a statement: the column names and the rows.
 */
public class StatementResult extends RowSource {

  public StatementResult(String[] columns, List<Object[]> rows) {
    super(columns, rows);
  }

  public int getRowCount() {
    // The number of rows, counted after OFFSET and LIMIT were applied.
    return getRows().size();
  }
}
