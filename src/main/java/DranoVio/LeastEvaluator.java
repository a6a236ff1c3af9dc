package DranoVio;

import java.util.List;

/**
 * LEAST(x, ...): the smallest of the values that are not null.
 */
public class LeastEvaluator extends GreatestEvaluator {

  public LeastEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    // The -1 makes the shared GreatestEvaluator logic pick the smallest value.
    super(expr, args, -1);
  }
}
