package DranoVio;

import java.util.List;

/**
 * The rows a reader reads, staged: the source columns and their values.
 */
public class StagingData extends RowSource {

  /**
   * Holds the columns and rows as RowSource does and adds nothing of its own.
   */
  public StagingData(String[] columns, List<Object[]> rows) {
    super(columns, rows);
  }
}
