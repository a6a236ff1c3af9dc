package DranoVio;

import java.util.List;

/**
 * Base of the functions the engine evaluates itself: checks the argument count when the
 * statement is compiled, then computes from the argument values of the row.
 */
public abstract class BuiltinEvaluator implements ExpressionEvaluator {

  protected final List<ExpressionEvaluator> args;

  protected BuiltinEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args, int minArgs,
      int maxArgs) throws ExcelException {
    // Checked when the statement is compiled, so a wrong argument count fails before any row is
    // read.
    BaseFunction.checkCount(expr.getName().toUpperCase(), minArgs, maxArgs, args.size());
    this.args = args;
  }

  protected abstract Object compute(EvalContext context, Object[] values) throws Exception;

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    // Every argument is evaluated, in order, before compute. Nulls reach compute as they are.
    Object[] values = new Object[args.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = args.get(i).evaluate(context, row);
    }
    return compute(context, values);
  }


  @Override
  public boolean isDeterministic() throws Exception {
    // Deterministic only if every argument is; the function's own compute is not considered.
    for (ExpressionEvaluator e : args) {
      if (!e.isDeterministic()) {
        return false;
      }
    }
    return true;
  }
}
