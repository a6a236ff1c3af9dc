/*
 * Registers SUM with type code -99; evaluate just returns the first argument, or null when there
 * are none.
 */
package DranoVio;

public class SumFunction extends BaseFunction {

  public SumFunction(boolean optimized) {
    super("SUM", -99, optimized);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] values)
      throws Exception {
    if (values != null && values.length > 0) {
      return values[0];
    }

    return null;
  }
}
