package DranoVio;

import java.util.List;

/**
 * _ROW_NUMBER_(): 1 for the first row it is evaluated for, then 2, 3 ...
 */
public class RowNumberEvaluator extends BuiltinEvaluator {

  /**
   * Kept per evaluator and never reset, so a reused evaluator keeps counting from where it
   * stopped.
   */
  private long count;

  public RowNumberEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 0, 0);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    // The first call returns 1, boxed as a Long.
    return ++count;
  }
}
