/*
 * Computes ABS of its one argument after converting it to a number, and passes a null straight
 * through.
 */
package DranoVio;

import java.util.List;

/**
 * ABS(x): the value of x without its sign.
 */
public class AbsEvaluator extends BuiltinEvaluator {

  public AbsEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 1, 1);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    Number n = context.getConverter().toNumber(v[0]);
    if (n == null) {
      return null;
    }
    // A Long stays a long; any other number is cast to BigDecimal. For example, -7L gives 7L and
    // -2.5 gives 2.5.
    return n instanceof Long ? (Object) Math.abs(n.longValue()) : ((java.math.BigDecimal) n).abs();
  }
}
