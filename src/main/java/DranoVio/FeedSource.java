package DranoVio;

/**
 * A source of feed content that reads it into a request context.
 */
public interface FeedSource {
  /**
   * Failures are reported as ExcelException.
   */
  void read(RequestContext context, boolean updateFeed) throws ExcelException;
}
