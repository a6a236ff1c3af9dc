package DranoVio;

/** Boolean negating evaluator. */
public final class NegatingFilter extends BoolEvaluator {

  private final ExpressionEvaluator delegate;

  /** Create a negator wrapping the given delegate evaluator. */
  public NegatingFilter(ExpressionEvaluator delegate) {
    this.delegate = delegate;
  }

  /** Evaluate the delegate and invert its boolean result, propagating null. */
  @Override
  public Object evaluate(EvalContext context, EvalArguments args) throws Exception {
    Object value = delegate.evaluate(context, args);
    // Null stays null, so an unknown result is not turned into true. Any other value is converted
    // with a default of false and then inverted.
    return value == null ? null : !context.getConverter().toBoolean(value, false);
  }

  /** Negated results always have boolean data type. */
  @Override
  public DataType getDataType(EvalContext context) throws Exception {
    return DataType.BOOLEAN;
  }

  @Override
  public boolean isDeterministic() throws Exception {
    // Deterministic exactly when the wrapped evaluator is.
    return delegate.isDeterministic();
  }
}
