package DranoVio;

import java.util.List;

/**
 * GREATEST(x, ...): the largest of the values that are not null.
 */
public class GreatestEvaluator extends BuiltinEvaluator {

  private final int sign;

  public GreatestEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    this(expr, args, 1);
  }

  /** With sign -1 the smallest value wins (LEAST). */
  protected GreatestEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args, int sign)
      throws ExcelException {
    // At least one argument, with no upper limit.
    super(expr, args, 1, Integer.MAX_VALUE);
    this.sign = sign;
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    Object best = null;
    for (Object value : v) {
      if (value != null && (best == null
          || sign * context.getConverter().compare(value, best, context.isCaseSensitive()) > 0)) {
        best = value;
      }
    }
    return best;
  }
}
