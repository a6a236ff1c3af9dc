package DranoVio;

import java.util.List;

/**
 * AVG(x) over the rows of a group, through the AVG function of the FunctionRegistry.
 */
public class AvgEvaluator extends GenericFunctionEvaluator {

  public AvgEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws Exception {
    // The function is looked up under the name AVG.
    super(expr, "AVG", args);
  }
}
