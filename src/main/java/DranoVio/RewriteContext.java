package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on its way through the engine: the parsed statement and the rows it reads.
 */
public class RewriteContext {

  private final SelectQuery query;
  private final RowSource rowSource;
  private final ExecutionMetadata executionMetadata = new ExecutionMetadata(false);

  public RewriteContext(SelectQuery query, RowSource rowSource) {
    this.query = query;
    this.rowSource = rowSource;
  }

  /** The rows the query reads, which know its table's columns. */
  public RowSource getConnection() {
    // Returns the same object as getRowSource.
    return rowSource;
  }

  /** The parts of the query of a kind: HAVING's columns, or the select items reading no column. */
  public List<Object> getClause(ClauseKind kind) {
    List<Object> items = new ArrayList<>();
    // A null HAVING gives an empty list, since collectColumns adds nothing for null.
    if (kind == ClauseKind.Having) {
      collectColumns(getSelect().getHaving(), items);
      return items;
    }
    // Any other kind gives the select items that read no column and no subquery, such as a
    // constant 1.
    for (DatabaseObject item : getSelect().getSelectList()) {
      List<Object> columns = new ArrayList<>();
      collectColumns(item, columns);
      if (columns.isEmpty()) {
        items.add(item);
      }
    }
    return items;
  }

  /** Adds the columns an expression reads (a subquery counts as one) to columns. */
  static void collectColumns(Expression e, List<Object> columns) {
    if (e instanceof ColumnExpression || e instanceof SubQuery) {
      // A match is still descended into; children gives nothing for these two kinds, so they are
      // leaves.
      columns.add(e);
    }
    for (Expression child : children(e)) {
      collectColumns(child, columns);
    }
  }

  /** The operands of an expression (none for a leaf; null stands for a missing one). */
  static Expression[] children(Expression e) {
    if (e instanceof AliasExpression) {
      return new Expression[] {((AliasExpression) e).getExpression()};
    } else if (e instanceof FunctionExpression) {
      // Null operands are harmless: collectColumns adds nothing for null.
      return ((FunctionExpression) e).getArguments().toArray(new Expression[0]);
    } else if (e instanceof BinaryOperation) {
      return new Expression[] {((BinaryOperation) e).getLeft(), ((BinaryOperation) e).getRight()};
    } else if (e instanceof ComparisonExpression) {
      ComparisonExpression c = (ComparisonExpression) e;
      return new Expression[] {c.getLeft(), c.getRight()};
    } else if (e instanceof DistinctExpression) {
      return new Expression[] {((DistinctExpression) e).getLeft(),
          ((DistinctExpression) e).getRight()};
    } else if (e instanceof RangeExpression) {
      return new Expression[] {((RangeExpression) e).getLeft(), ((RangeExpression) e).getRight()};
    } else if (e instanceof UnaryExpression) {
      return new Expression[] {((UnaryExpression) e).getOperand()};
    } else if (e instanceof ExpressionList) {
      return ((ExpressionList) e).getItems();
    }
    // Any other kind counts as a leaf, so columns beneath it are not found.
    return new Expression[0];
  }

  public SqlStatement getStatement() {
    return query.getSqlStatement();
  }

  public SelectStatement getSelect() {
    return query.getStatement();
  }

  public RowSource getRowSource() {
    return rowSource;
  }

  public ExecutionMetadata getExecutionMetadata() {
    return executionMetadata;
  }

  /** Whether two column names of the function's rows name the same column. */
  public boolean isSameColumn(FunctionInfo function, String name1, String name2) {
    // Ignores case. A null name1 never matches, and a null name2 never matches either.
    return name1 != null && name1.equalsIgnoreCase(name2);
  }
}
