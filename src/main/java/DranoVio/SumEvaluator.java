package DranoVio;

import java.util.List;

/**
 * SUM(x) over the rows of a group, through the SUM function of the FunctionRegistry.
 */
public class SumEvaluator extends GenericFunctionEvaluator {

  public SumEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws Exception {
    // Only the function name is set here; summing is done by the registered SUM.
    super(expr, "SUM", args);
  }
}
