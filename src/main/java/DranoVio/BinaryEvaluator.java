/*
 * Evaluates an arithmetic node against a row. Both operand evaluators run first, then the result
 * is picked by the values they give: text joining is tried first, then date shifting, then numeric
 * computation.
 */
package DranoVio;

/**
 * Arithmetic: + - * / % of numbers (+ of two texts joins them, a date + or - an INTERVAL moves
 * it); null gives null.
 */
public class BinaryEvaluator implements ExpressionEvaluator {

  private final ExpressionEvaluator left;
  private final ExpressionEvaluator right;
  private final char operator;

  public BinaryEvaluator(ExpressionEvaluator left, ArithmeticOperator operator,
      ExpressionEvaluator right) {
    this.left = left;
    // Only the symbol's first character is kept, and the branches below test it as '+', '-' and so
    // on.
    this.operator = operator.getSymbol().charAt(0);
    this.right = right;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    Object a = left.evaluate(context, row);
    Object b = right.evaluate(context, row);
    if (a == null || b == null) {
      return null;
    }
    if (operator == '+' && a instanceof String && b instanceof String) {
      return (String) a + b;
    }
    ValueCoercer c = context.getConverter();
    // A TemporalAmount right operand with + or - moves the left value, read as epoch milliseconds,
    // in the system default zone; a date plus one day gives a Timestamp one calendar day later.
    if (b instanceof java.time.temporal.TemporalAmount && (operator == '+' || operator == '-')) {
      Long millis = c.toMillis(a);
      if (millis == null) {
        throw ExcelMessages.error("The value '{0}' is not a date.", a);
      }
      java.time.LocalDateTime t = java.time.LocalDateTime.ofInstant(
          java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault());
      java.time.temporal.TemporalAmount amount = (java.time.temporal.TemporalAmount) b;
      return java.sql.Timestamp.valueOf(operator == '+' ? t.plus(amount) : t.minus(amount));
    }
    try {
      return ValueCoercer.compute(operator, c.toNumber(a), c.toNumber(b));
    } catch (ArithmeticException e) {
      throw ExcelMessages.error("Arithmetic error in {0} {1} {2}: {3}", a, operator, b,
          e.getMessage());
    }
  }


  @Override
  public boolean isDeterministic() throws Exception {
    return left.isDeterministic() && right.isDeterministic();
  }
}
