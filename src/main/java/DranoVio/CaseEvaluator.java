/*
 * Evaluates CASE per row. The compared value, if any, is evaluated once, then the WHEN conditions
 * are tried in order and only the first match's result is evaluated.
 */
package DranoVio;

import java.util.List;

/**
 * CASE [value] WHEN ... THEN ... [ELSE ...] END: the result of the first WHEN that holds (or
 * equals the value), else the ELSE result, else null.
 */
public class CaseEvaluator implements ExpressionEvaluator {

  private final ExpressionEvaluator compared;
  private final List<WhenClause> whens;
  private final WhenClause otherwise;

  public CaseEvaluator(FunctionExpression expr, ExpressionEvaluator compared,
      List<WhenClause> whens, WhenClause otherwise) {
    this.compared = compared;
    this.whens = whens;
    this.otherwise = otherwise;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    Object value = compared == null ? null : compared.evaluate(context, row);
    for (WhenClause when : whens) {
      Object test = when.condition.evaluate(context, row);
      // Without a compared value, a WHEN holds when its test converts to true, with false as
      // toBoolean's default. With one, it holds when compare returns 0 under the context's case
      // sensitivity, and a null on either side never matches.
      boolean holds = compared == null ? context.getConverter().toBoolean(test, false)
          : value != null && test != null
              && context.getConverter().compare(value, test, context.isCaseSensitive()) == 0;
      if (holds) {
        return when.result.evaluate(context, row);
      }
    }
    return otherwise == null ? null : otherwise.result.evaluate(context, row);
  }

  @Override
  public DataType getDataType(EvalContext context) throws Exception {
    // The type comes from the first WHEN's result only, and is UNKNOWN when there are no WHENs.
    return whens.isEmpty() ? DataType.UNKNOWN : whens.get(0).result.getDataType(context);
  }
}
