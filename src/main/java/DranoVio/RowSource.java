package DranoVio;

import java.util.List;

/**
 * The rows a statement reads: column names and values.
 */
public class RowSource {

  private final String[] columns;
  private final List<Object[]> rows;

  /**
   * The array and the list are kept as given; rows are not checked against columns.
   */
  public RowSource(String[] columns, List<Object[]> rows) {
    this.columns = columns;
    this.rows = rows;
  }

  public String[] getColumns() {
    return columns;
  }

  public List<Object[]> getRows() {
    return rows;
  }
}
