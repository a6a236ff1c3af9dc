package DranoVio;

/**
 * A script element that runs in a request context.
 */
public interface Visitable {
  /**
   * Runs this element against the context; failures come out as ExcelException.
   */
  void visit(RequestContext context) throws ExcelException;
}
