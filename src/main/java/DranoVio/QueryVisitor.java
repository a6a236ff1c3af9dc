/*
 * Walks one SELECT statement and offers each part to a hook: the statement as a hint, its table
 * functions, select-list items, WHERE, HAVING, GROUP BY and ORDER BY expressions with their
 * operands, and then the query of the main table when it has one. Parts go into one shared list in
 * the order they are taken, and no part is added twice. Subclasses choose parts by overriding the
 * hooks. The walk never changes the tree.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the query of a plan node (its source) and asks the hooks which parts to take for a
 * rewrite; the parts taken are in getTaken(). This base takes nothing and gives the node back as
 * it is.
 */
public abstract class QueryVisitor {

  /**
   * The same list is used for the whole walk, nested queries included, and it is never cleared, so
   * a second rewrite call adds to the parts of the first.
   */
  private final List<Object> taken = new ArrayList<>();

  public List<Object> getTaken() {
    return taken;
  }

  public Node rewrite(Node root) throws Exception {
    // Only a node whose source is a SelectStatement is walked; any other source gives back the
    // root with nothing taken.
    if (root.getSource() instanceof SelectStatement) {
      visit((SelectStatement) root.getSource());
    }
    return root;
  }

  private void visit(SelectStatement select) {
    VisitContext context = new VisitContext(select);
    // The hint hook is asked only when the statement itself is a SelectHint.
    take(select instanceof SelectHint && acceptsHint((SelectHint) select), select);
    for (FunctionInfo function : select.getFunctions()) {
      take(checkFunction(function), function);
    }
    for (DatabaseObject item : select.getSelectList()) {
      visit(item, context);
    }
    visit(select.getWhere(), context);
    visit(select.getHaving(), context);
    for (Expression e : select.getGroupBy()) {
      visit(e, context);
    }
    for (Ordering ordering : select.getOrderBy()) {
      take(acceptsOrdering(ordering, context), ordering);
      visit(ordering.getExpression(), context);
    }
    TableSource from = select.getMainTable();
    // The main table's query is walked as a full statement, so its parts come after the outer
    // query's parts in the list.
    if (from != null && from.hasSelect()) {
      visit(from.getSelect());
    }
  }

  private void visit(Expression e, VisitContext context) {
    if (e == null) {
      return;
    }
    take(e instanceof DatabaseObject && acceptsReference((DatabaseObject) e, context), e);
    take(e instanceof Clause && acceptsClause((Clause) e, context), e);
    take(e instanceof SetExpression && acceptsSetExpression((SetExpression) e, context), e);
    // The three general hooks are joined with ||, so once acceptsExpression returns true the other
    // two are not called for that expression.
    take(acceptsExpression(e, context) || acceptsNode(e) || acceptsNodeInContext(e, context), e);
    for (Expression operand : RewriteContext.children(e)) {
      // Each child is offered to acceptsOperand before it is walked. Null children are not
      // offered, and visit returns at once for them.
      take(operand != null && acceptsOperand(operand), operand);
      visit(operand, context);
    }
  }

  private void take(boolean accepted, Object part) {
    // Duplicates are found with equals over the list, so each take is linear in the number of
    // parts already taken.
    if (accepted && !taken.contains(part)) {
      taken.add(part);
    }
  }

  protected boolean acceptsReference(DatabaseObject reference, VisitContext context) {
    return false;
  }

  /** Told of each table function of the query; true takes it. */
  protected boolean checkFunction(FunctionInfo function) {
    return false;
  }

  protected boolean acceptsExpression(Expression expr, VisitContext context) {
    return false;
  }

  protected boolean acceptsOperand(Expression operand) {
    return false;
  }

  protected boolean acceptsNode(Expression expr) {
    return false;
  }

  protected boolean acceptsNodeInContext(Expression expr, VisitContext context) {
    return false;
  }

  protected boolean acceptsClause(Clause clause, VisitContext context) {
    return false;
  }

  protected boolean acceptsSetExpression(SetExpression setExpr, VisitContext context) {
    return false;
  }

  protected boolean acceptsOrdering(Ordering ordering, VisitContext context) {
    return false;
  }

  protected boolean acceptsHint(SelectHint hint) {
    return false;
  }
}
