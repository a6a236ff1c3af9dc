package DranoVio;

/**
 * Visits the parts of a SELECT: its FROM, each table, each select item, each condition (WHERE,
 * HAVING and the conditions inside AND, OR and NOT) and each ORDER BY item.
 */
public interface NodeVisitor {

  void visitTable(TableSource table) throws ExcelException;

  void visitFrom(FromSource from) throws ExcelException;

  void visitColumn(DatabaseObject column) throws ExcelException;

  void visitClause(Clause clause) throws ExcelException;

  void visitSort(Ordering ordering) throws ExcelException;

  /** Takes the visitor through the parts of select in that order. */
  static void walk(SelectStatement select, NodeVisitor visitor) throws ExcelException {
    // The FROM is visited before its tables, the tables before the select items, and WHERE before
    // HAVING.
    FromSource from = new FromSource(select.getFromItems());
    visitor.visitFrom(from);
    for (TableSource table : from.getTables()) {
      visitor.visitTable(table);
    }
    for (DatabaseObject column : select.getSelectList()) {
      visitor.visitColumn(column);
    }
    walk(select.getWhere(), visitor);
    walk(select.getHaving(), visitor);
    for (Ordering ordering : select.getOrderBy()) {
      visitor.visitSort(ordering);
    }
  }

  private static void walk(Expression clause, NodeVisitor visitor) throws ExcelException {
    // A null clause fails every instanceof test, so a missing WHERE or HAVING is skipped.
    if (clause instanceof Clause) {
      visitor.visitClause((Clause) clause);
    }
    // A parent is visited before its parts: first the left side, then the right, then a unary
    // operand.
    if (clause instanceof RangeExpression) {
      walk(((RangeExpression) clause).getLeft(), visitor);
      walk(((RangeExpression) clause).getRight(), visitor);
    } else if (clause instanceof UnaryExpression) {
      walk(((UnaryExpression) clause).getOperand(), visitor);
    }
  }
}
