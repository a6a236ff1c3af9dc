package DranoVio;

/**
 * Options of a query run: the page size of reads (0: all rows at once).
 */
public class QueryOptions {

  /**
   * Defaults to 0, which reads all rows at once.
   */
  private int pageSize;

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
}
