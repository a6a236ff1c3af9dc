package DranoVio;

import java.util.List;

/**
 * ISNULL(x, y): x, or y when x is null.
 */
public class IsNullEvaluator extends BuiltinEvaluator {

  public IsNullEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    // Exactly two arguments. When both are null the result is null.
    super(expr, args, 2, 2);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    return v[0] != null ? v[0] : v[1];
  }
}
