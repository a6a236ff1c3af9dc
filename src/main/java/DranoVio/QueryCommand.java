package DranoVio;

/**
 * A statement for a cache database: the parsed SQL and how many rows of parameters go in one
 * batch (0: all rows in one).
 */
public class QueryCommand {
  private final SelectQuery query;
  private final int batchSize;

  public QueryCommand(SelectQuery query, int batchSize) {
    this.query = query;
    this.batchSize = batchSize;
  }

  public SelectQuery getQuery() {
    return query;
  }

  public int getBatchSize() {
    return batchSize;
  }
}
