package DranoVio;

/**
 * A column of the row, found by its name (with or without case as the statement compares
 * names).
 */
public class ExpressionWrapper implements ExpressionEvaluator {

  private final Expression expression;

  public ExpressionWrapper(Expression expression) {
    this.expression = expression;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    if (!(expression instanceof ColumnExpression)) {
      throw ExcelMessages.error("Row values and subqueries are not supported here.");
    }
    return row.getValue(((ColumnExpression) expression).getName(), context.isCaseSensitive());
  }
}
