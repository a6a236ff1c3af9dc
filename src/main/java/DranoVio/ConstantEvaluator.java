/*
 * Evaluates a statement literal to a fixed Java value that ignores the row; a TypedValue is
 * converted once, in the constructor.
 */
package DranoVio;

/**
 * A constant: a literal of the statement.
 */
public class ConstantEvaluator extends BoolEvaluator {

  public static final ConstantEvaluator TRUE = new ConstantEvaluator(Boolean.TRUE);

  private final Object value;

  public ConstantEvaluator(Object value) {
    this.value = value instanceof TypedValue ? toObject((TypedValue) value) : value;
  }

  /** The Java value of a literal: Long, BigDecimal, String, Boolean or null. */
  static Object toObject(TypedValue v) {
    switch (v.getType()) {
      case INTEGER:
        // Integer text goes through BigInteger so any length parses: "42" has bitLength 6 and
        // becomes Long 42, while "9223372036854775808" has bitLength 64 and becomes a BigDecimal.
        java.math.BigInteger i = new java.math.BigInteger(v.getText());
        return i.bitLength() < 64 ? (Object) i.longValue() : new java.math.BigDecimal(i);
      case DECIMAL: return new java.math.BigDecimal(v.getText());
      case STRING: return v.getText();
      case BOOLEAN: return Boolean.valueOf(v.getText());
      default: return null;
    }
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) {
    return value;
  }

  @Override
  public DataType getDataType(EvalContext context) {
    return value instanceof Boolean ? DataType.BOOLEAN : DataType.UNKNOWN;
  }
}
