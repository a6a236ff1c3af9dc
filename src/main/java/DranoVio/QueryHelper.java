package DranoVio;

/**
 * A query together with the connection it runs on.
 */
public class QueryHelper {
  private final ExcelConnection connection;
  private final SelectQuery query;

  public QueryHelper(ExcelConnection connection, SelectQuery query) {
    this.connection = connection;
    this.query = query;
  }
}
