package DranoVio;

/**
 * An evaluator whose value is true, false or null (unknown).
 */
public abstract class BoolEvaluator implements ExpressionEvaluator {

  /**
   * The type is BOOLEAN even when evaluate gives null.
   */
  @Override
  public DataType getDataType(EvalContext context) throws Exception {
    return DataType.BOOLEAN;
  }
}
