package DranoVio;

/**
 * Base of the rewrites the engine applies to a query it cannot run as written; rewrite() gives
 * the query to run instead, or null when the query needs no rewrite.
 */
public abstract class AbstractQueryRewriter {

  private final RewriteContext query;

  protected AbstractQueryRewriter(RewriteContext query) {
    this.query = query;
  }

  public SqlNode rewrite(ExecutionContext session) throws Exception {
    return rewriteSelect(query, session);
  }

  protected abstract SqlNode rewriteSelect(RewriteContext context, ExecutionContext session)
      throws Exception;

  /** SELECT * FROM (inner) AS alias, a query of the given parent. */
  protected SelectStatement createOuterSelect(SelectStatement inner, String alias,
      SelectStatement parent) {
    return selectAll(new TableSource(inner, alias), parent);
  }

  /** SELECT * FROM table, a query of the given parent. */
  public static SelectStatement selectAll(TableSource table, SelectStatement parent) {
    ColumnList<DatabaseObject> all = new ColumnList<DatabaseObject>();
    all.add(new ColumnExpression("*", null));
    return new SelectStatement(all, null, null, new ColumnList<Ordering>(),
        new ColumnList<Expression>(), false, table, new ColumnList<ValueExpression>(), false,
        null, null, true, parent);
  }

  /** The alias for a nested query: the name given, numbered when it is taken already. */
  protected String createAlias(String name) {
    return ++aliases == 1 ? name : name + "_" + aliases;
  }

  private int aliases;
}
