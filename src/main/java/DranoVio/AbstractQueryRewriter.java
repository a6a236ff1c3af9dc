package DranoVio;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Base of the rewrites the engine applies to a query it cannot run as written; rewrite() gives
 * the query to run instead, or null when the query needs no rewrite.
 */
public abstract class AbstractQueryRewriter {

  private final RewriteContext query;

  protected AbstractQueryRewriter(RewriteContext query) {
    this.query = query;
  }

  public RewriteResult rewrite(ExecutionContext session) throws Exception {
    // Always rewrites the query given at construction. The session only supplies the context of
    // this run.
    return rewriteQuery(query, session);
  }

  protected abstract RewriteResult rewriteQuery(RewriteContext context, ExecutionContext session)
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

  /** e with each reference that the map holds replaced by the one it maps to. */
  public static Expression replaceReferences(Expression e, Hashtable<Reference, Reference> map) {
    // A mapped reference is returned as it stands, not rebuilt. The lookup relies on the equals
    // and hashCode of Reference.
    if (e instanceof Reference && map.containsKey(e)) {
      return (Expression) map.get(e);
    }
    if (e instanceof ComparisonExpression) {
      ComparisonExpression c = (ComparisonExpression) e;
      Expression left = replaceReferences(c.getLeft(), map);
      Expression right = replaceReferences(c.getRight(), map);
      // A CUSTOM operator is rebuilt from its operator text. Every other operator is rebuilt from
      // the enum value.
      return c.getOperator() == ComparisonOperator.CUSTOM
          ? new ComparisonExpression(left, c.getOperatorText(), right)
          : new ComparisonExpression(left, c.getOperator(), right);
    }
    if (e instanceof DistinctExpression) {
      DistinctExpression d = (DistinctExpression) e;
      return new DistinctExpression(replaceReferences(d.getLeft(), map),
          replaceReferences(d.getRight(), map), d.isNegated());
    }
    if (e instanceof RangeExpression) {
      RangeExpression r = (RangeExpression) e;
      return new RangeExpression(replaceReferences(r.getLeft(), map), r.getOperator(),
          replaceReferences(r.getRight(), map));
    }
    if (e instanceof UnaryExpression) {
      return new UnaryExpression(replaceReferences(((UnaryExpression) e).getOperand(), map));
    }
    if (e instanceof BinaryOperation) {
      BinaryOperation b = (BinaryOperation) e;
      return new BinaryOperation(replaceReferences(b.getLeft(), map), b.getOperator(),
          replaceReferences(b.getRight(), map));
    }
    if (e instanceof FunctionExpression) {
      FunctionExpression f = (FunctionExpression) e;
      ColumnList<Expression> args = new ColumnList<Expression>();
      // Each argument is replaced in turn. Name, qualifier and DISTINCT are kept.
      for (Expression arg : f.getArguments()) {
        args.add(replaceReferences(arg, map));
      }
      return new FunctionExpression(f.getName(), f.getQualifier(), args, f.isDistinct());
    }
    // Any other expression kind, values included, comes back as the same object.
    return e;
  }

  /** Adds the references of HAVING that are in matches (all with null) to current. */
  public static void extractHaving(Clause having, List<?> matches, ExpressionArray<Reference> current,
      RewriteContext query, boolean distinct) {
    List<Object> found = new ArrayList<>();
    RewriteContext.collectColumns(having, found);
    for (Object o : found) {
      // With matches null, every reference of HAVING is taken. With distinct, a reference already
      // in current is not added again.
      if (o instanceof Reference && (matches == null || matches.contains(o))
          && !(distinct && current.contains(o))) {
        current.add((Reference) o);
      }
    }
  }

  /**
   * Maps each reference of current to the left column standing where the right column of its
   * name (or alias; through aliases when given) stands; references without one go to unmatched.
   */
  public static Hashtable<Reference, Reference> buildColumnMapping(ExecutionContext session,
      RewriteContext query, ExpressionArray<Reference> current, FunctionInfo function,
      ExpressionArray<Reference> lefts, ExpressionArray<Reference> rights,
      Hashtable<String, String> aliases, ExpressionArray<Reference> unmatched) {
    Hashtable<Reference, Reference> map = new Hashtable<>();
    for (Reference ref : current) {
      // An alias given for the reference's name is looked up in rights instead of the name itself.
      String name = aliases != null && ref.getName() != null && aliases.containsKey(ref.getName())
          ? aliases.get(ref.getName()) : ref.getName();
      int found = -1;
      // The loop stops at the first right column that matches.
      for (int i = 0; i < rights.size() && found < 0; i++) {
        Reference r = rights.get(i);
        // Alias or name, ignoring case. A null name never matches.
        found = name != null && (name.equalsIgnoreCase(r.getAlias())
            || name.equalsIgnoreCase(r.getName())) ? i : -1;
      }
      // Lefts and rights pair by index, so a match past the end of lefts counts as unmatched.
      if (found >= 0 && found < lefts.size()) {
        map.put(ref, lefts.get(found));
      } else {
        unmatched.add(ref);
      }
    }
    return map;
  }

  /** The alias for a nested query: the name given, numbered when it is taken already. */
  protected String createAlias(String name) {
    // The first call gives the name as it is, later ones number it: name, name_2, name_3. The
    // counter is shared by all names of this rewriter.
    return ++aliases == 1 ? name : name + "_" + aliases;
  }

  /**
   * The number of createAlias calls so far.
   */
  private int aliases;
}
