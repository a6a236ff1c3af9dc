package DranoVio;

/**
 * A column of the row, found by its name (with or without case as the statement compares
 * names); any other expression wrapped is evaluated as such.
 */
public class ExpressionWrapper implements ExpressionEvaluator {

  private final Expression expression;

  public ExpressionWrapper(Expression expression) {
    this.expression = expression;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    if (!(expression instanceof ColumnExpression)) {
      // A new evaluator is converted on every call; none is kept.
      return ExpressionConverter.INSTANCE.convert(expression).evaluate(context, row);
    }
    // The lookup follows the context's case sensitivity.
    return row.getValue(((ColumnExpression) expression).getName(), context.isCaseSensitive());
  }
}
