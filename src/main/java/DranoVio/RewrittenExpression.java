package DranoVio;

/**
 * A plan node after a rewrite: the node it came from, the node it became, and what the rewrite
 * found (a function of the engine's list matched; no function seen at all).
 */
public class RewrittenExpression extends Node {

  private final Node rewritten;
  private final boolean matched;
  private final boolean unrestricted;

  public RewrittenExpression(Node source, Node rewritten, boolean matched, boolean unrestricted) {
    // The base keeps the source; preparing, columns and visiting all delegate to rewritten.
    super(source);
    this.rewritten = rewritten;
    this.matched = matched;
    this.unrestricted = unrestricted;
  }

  public boolean isMatched() {
    return matched;
  }

  public boolean isUnrestricted() {
    return unrestricted;
  }

  @Override
  public void prepare(ColumnList<Ordering> references) {
    rewritten.prepare(references);
  }

  @Override
  public ColumnList<Ordering> getColumns() {
    return rewritten.getColumns();
  }

  @Override
  public void accept(Visitor visitor) throws Exception {
    // Visitors see the rewritten node, never the source.
    rewritten.accept(visitor);
  }
}
