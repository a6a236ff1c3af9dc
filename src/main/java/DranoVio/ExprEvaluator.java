/*
 * Passes its one argument through unchanged; the base class is given 1 as both the minimum and
 * maximum argument count.
 */
package DranoVio;

import java.util.List;

/**
 * EXPR(x): the value of the expression x.
 */
public class ExprEvaluator extends BuiltinEvaluator {

  public ExprEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 1, 1);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    return v[0];
  }
}
