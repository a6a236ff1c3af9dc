/*
 * Evaluates a one-argument unary minus by coercing the value to a number and subtracting it from
 * zero.
 */
package DranoVio;

import java.util.List;

/**
 * NEGATE(x), the unary minus: -x.
 */
public class NegateEvaluator extends BuiltinEvaluator {

  public NegateEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 1, 1);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    Number n = context.getConverter().toNumber(v[0]);
    // When coercion yields null, the result is null too.
    return n == null ? null : ValueCoercer.compute('-', 0L, n);
  }
}
