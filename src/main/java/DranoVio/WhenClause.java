package DranoVio;

/**
 * A WHEN condition (or compared value) of a CASE with its THEN result.
 */
public class WhenClause {

  /**
   * The compared value for a simple CASE, otherwise the condition.
   */
  final ExpressionEvaluator condition;
  final ExpressionEvaluator result;

  public WhenClause(ExpressionEvaluator condition, ExpressionEvaluator result) {
    this.condition = condition;
    this.result = result;
  }
}
