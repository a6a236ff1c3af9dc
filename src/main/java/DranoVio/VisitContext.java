package DranoVio;

/**
 * Where a QueryVisitor is: the query whose parts it visits.
 */
public class VisitContext {

  /**
   * The query being visited; it is fixed for the life of the context.
   */
  private final SelectStatement query;

  public VisitContext(SelectStatement query) {
    this.query = query;
  }

  public SelectStatement getQuery() {
    return query;
  }
}
