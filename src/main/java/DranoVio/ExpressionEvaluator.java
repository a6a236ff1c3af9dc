package DranoVio;

/**
 * A compiled SQL expression: computes its value for a row.
 */
public interface ExpressionEvaluator {

  Object evaluate(EvalContext context, EvalArguments row) throws Exception;

  /** The type of the values; unknown where only the values tell. */
  default DataType getDataType(EvalContext context) throws Exception {
    return DataType.UNKNOWN;
  }

  /**
   * Defaults to true; an evaluator whose value can differ for the same row must return false.
   */
  default boolean isDeterministic() throws Exception {
    return true;
  }
}
