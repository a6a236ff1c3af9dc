package DranoVio;

/**
 * What evaluators and functions see of the running statement: the executor, the value
 * converter, the comparison mode and the statement's parameters.
 */
public interface EvalContext {

  /** The StatementExecutor running the statement. */
  Object getExecutor();

  /**
   * The converter that evaluators and functions use for the statement's values.
   */
  ValueCoercer getConverter();

  /** True with QueryEngineMode=CaseSensitive: names and text compare with case. */
  boolean isCaseSensitive();

  /** The value of a ? or @name parameter. */
  Object getParameterValue(String name) throws Exception;
}
