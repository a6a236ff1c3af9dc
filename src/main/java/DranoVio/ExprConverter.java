package DranoVio;

/**
 * Compiles a parsed expression into an evaluator.
 */
public interface ExprConverter {
  /**
   * Declared to throw any exception, so callers handle conversion failures themselves.
   */
  ExpressionEvaluator convert(Expression expr) throws Exception;
}
