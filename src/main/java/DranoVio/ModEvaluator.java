/*
 * Evaluates a two-argument MOD by coercing both values to numbers and passing them to the shared
 * '%' arithmetic.
 */
package DranoVio;

import java.util.List;

/**
 * MOD(x, y): the remainder of x divided by y.
 */
public class ModEvaluator extends BuiltinEvaluator {

  public ModEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 2, 2);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    ValueCoercer c = context.getConverter();
    // A null argument gives a null result without any coercion.
    return v[0] == null || v[1] == null ? null
        : ValueCoercer.compute('%', c.toNumber(v[0]), c.toNumber(v[1]));
  }
}
