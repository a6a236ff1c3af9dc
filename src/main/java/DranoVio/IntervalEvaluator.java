package DranoVio;

/**
 * An INTERVAL n unit value (only reached when SupportIntervalExpressions is on): a Period of
 * years, months or days, or a Duration of hours, minutes or seconds, which + and - add to a
 * date.
 */
public class IntervalEvaluator implements ExpressionEvaluator {

  private final IntervalExpression interval;

  public IntervalEvaluator(IntervalExpression interval) {
    this.interval = interval;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    // The value expression is converted and evaluated again on every call, once per row.
    Object n = ExpressionConverter.INSTANCE.convert(interval.getIntervalValue())
        .evaluate(context, row);
    // A null amount makes the whole interval null.
    if (n == null) {
      return null;
    }
    int amount = context.getConverter().toInt(n, 0);
    // Units match in any case. Only singular names are listed, so DAYS falls to the error.
    switch (interval.getUnit().toUpperCase()) {
      case "YEAR": return java.time.Period.ofYears(amount);
      case "MONTH": return java.time.Period.ofMonths(amount);
      case "DAY": return java.time.Period.ofDays(amount);
      case "HOUR": return java.time.Duration.ofHours(amount);
      case "MINUTE": return java.time.Duration.ofMinutes(amount);
      case "SECOND": return java.time.Duration.ofSeconds(amount);
      default: throw ExcelMessages.error("Unknown interval unit {0}.", interval.getUnit());
    }
  }
}
