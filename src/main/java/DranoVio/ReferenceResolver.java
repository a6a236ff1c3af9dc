/*
 * Resolves qualified column references by matching the qualifier, ignoring case, first against the
 * cursors and then against a second list. The match is recorded in the column's metadata. The
 * visitor methods pass no second list, and they reach plain columns, both sides of a comparison,
 * and ORDER BY columns.
 */
package DranoVio;

/**
 * Binds the columns of a query to the cursors they read: a column qualified by a table name or
 * alias gets that cursor's name in its metadata ("Cursor"); a qualifier that names no cursor of
 * the query is an error.
 */
public class ReferenceResolver implements NodeVisitor {

  private final ColumnList<TableSource> cursors;

  public ReferenceResolver(ColumnList<TableSource> cursors) {
    this.cursors = cursors;
  }

  public static void resolve(DatabaseObject column, ColumnList<TableSource> cursors,
      ColumnList<TableSource> others) throws ExcelException {
    TableSource qualifier = column.getSchema();
    // An unqualified column gets no Cursor attribute and raises no error.
    if (qualifier == null) {
      return;
    }
    TableSource found = find(qualifier.getName(), cursors);
    // The cursors are searched first, so a name present in both lists binds to the cursor.
    found = found != null ? found : find(qualifier.getName(), others);
    if (found == null) {
      throw ExcelMessages.error("The table '{0}' of the column '{1}' is not in the query.",
          qualifier.getName(), column.getName());
    }
    if (column.getMetadata() == null) {
      column.setMetadata(new ColumnMetadata());
    }
    // The alias wins: a table given as Sheet1 AS s stores "s", while a table without an alias
    // stores its qualified name.
    column.getMetadata().getAttributes().put("Cursor",
        found.getAlias() != null ? found.getAlias() : found.getQualifiedName());
  }

  private static TableSource find(String name, ColumnList<TableSource> tables) {
    // A null list is treated as empty; this is how the visitor calls pass no second list.
    for (TableSource t : tables == null ? new ColumnList<TableSource>() : tables) {
      // The first table in list order whose alias or name matches is returned; a null name matches
      // nothing.
      if (name != null && (name.equalsIgnoreCase(t.getAlias()) || name.equalsIgnoreCase(t.getName()))) {
        return t;
      }
    }
    return null;
  }

  @Override
  public void visitTable(TableSource table) {
  }

  @Override
  public void visitFrom(FromSource from) {
  }

  @Override
  public void visitColumn(DatabaseObject column) throws ExcelException {
    resolve(column, cursors, null);
  }

  @Override
  public void visitClause(Clause clause) throws ExcelException {
    // Only comparison clauses are inspected, and only sides that are column references themselves;
    // nested operands are not reached here.
    if (clause instanceof ComparisonExpression) {
      for (Expression side : new Expression[] {((ComparisonExpression) clause).getLeft(),
          ((ComparisonExpression) clause).getRight()}) {
        if (side instanceof DatabaseObject) {
          resolve((DatabaseObject) side, cursors, null);
        }
      }
    }
  }

  @Override
  public void visitSort(Ordering ordering) throws ExcelException {
    if (ordering.getExpression() instanceof DatabaseObject) {
      resolve((DatabaseObject) ordering.getExpression(), cursors, null);
    }
  }
}
