package DranoVio;

/**
 * An INTERVAL value (only reached when SupportIntervalExpressions is on): its value as the
 * parser gives it.
 */
public class IntervalEvaluator implements ExpressionEvaluator {

  private final IntervalExpression interval;

  public IntervalEvaluator(IntervalExpression interval) {
    this.interval = interval;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    return interval.getValue();
  }
}
