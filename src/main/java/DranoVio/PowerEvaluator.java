/*
 * Evaluates POWER by coercing both arguments to numbers. It gives exact decimal results for small
 * non-negative Long exponents and a double-based result otherwise.
 */
package DranoVio;

import java.util.List;

/**
 * POWER(x, y): x raised to the power y.
 */
public class PowerEvaluator extends BuiltinEvaluator {

  public PowerEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 2, 2);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    ValueCoercer c = context.getConverter();
    Number x = c.toNumber(v[0]);
    Number y = c.toNumber(v[1]);
    if (x == null || y == null) {
      return null;
    }
    if (y instanceof Long && y.longValue() >= 0 && y.longValue() < 1000) {
      java.math.BigDecimal p = new java.math.BigDecimal(x.toString()).pow(y.intValue());
      // A Long base keeps a Long result only below 64 bits; for example, 2 and 10 give the Long
      // 1024.
      return x instanceof Long && p.toBigInteger().bitLength() < 64 ? (Object) p.longValueExact() : p;
    }
    return java.math.BigDecimal.valueOf(Math.pow(x.doubleValue(), y.doubleValue()));
  }
}
