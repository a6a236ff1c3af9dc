/*
 * Implements CAST both as a two-argument function and through the static cast. The type name is
 * normalized, a switch handles numeric, text and boolean targets, and date targets are then tried
 * through epoch milliseconds.
 */
package DranoVio;

import java.util.List;

/**
 * CAST(x AS type): x converted to a whole number, decimal, text (binary as 0x and hex), date,
 * time, timestamp or boolean.
 */
public class CastEvaluator extends BuiltinEvaluator {

  public CastEvaluator(FunctionExpression expr, List<ExpressionEvaluator> args) throws ExcelException {
    super(expr, args, 2, 2);
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    return cast(context, v[0], v[1].toString());
  }

  /** The value converted to the type of the name given (VARCHAR(10), DECIMAL ...). */
  public static Object cast(EvalContext context, Object value, String typeName) throws Exception {
    Object[] v = {value, typeName};
    // Drops any length or precision and the spaces around it, so "decimal (10, 2)" becomes DECIMAL
    // and "VARCHAR(10)" becomes VARCHAR.
    String type = typeName.toUpperCase().replaceAll("\\s*\\(.*", "").trim();
    ValueCoercer c = context.getConverter();
    if (v[0] == null) {
      return null;
    }
    switch (type) {
      case "INT": case "INTEGER": case "BIGINT": case "SMALLINT": case "TINYINT": case "LONG":
        // longValue discards the fraction, so 3.9 cast to INT gives 3.
        return c.toNumber(v[0]).longValue();
      case "DECIMAL": case "NUMERIC": case "FLOAT": case "DOUBLE": case "REAL": case "MONEY":
        // Built from the number's text rather than its binary value, so a Double 0.1 becomes
        // exactly 0.1.
        return new java.math.BigDecimal(c.toNumber(v[0]).toString());
      case "VARCHAR": case "NVARCHAR": case "CHAR": case "NCHAR": case "TEXT": case "NTEXT":
      case "STRING": case "LONGVARCHAR":
        if (v[0] instanceof byte[]) {
          return new ByteArrayToStringConverter(new HexEncoder()).convert(v[0],
              new ConversionContext(context));
        }
        return v[0] instanceof java.math.BigDecimal
            ? ((java.math.BigDecimal) v[0]).toPlainString() : v[0].toString();
      case "BIT": case "BOOLEAN": case "BOOL":
        return c.toBoolean(v[0], false);
      default:
    }
    // Only types the first switch did not take reach this point. A null from toMillis is an error
    // for the four date types, while any other type name ends at the unknown-type error.
    Long millis = c.toMillis(v[0]);
    if (millis == null && (type.equals("DATE") || type.equals("DATETIME")
        || type.equals("TIMESTAMP") || type.equals("TIME"))) {
      throw ExcelMessages.error("The value '{0}' cannot be converted to {1}.", v[0], type);
    }
    switch (type) {
      case "DATE": return new java.sql.Date(millis);
      case "DATETIME": case "TIMESTAMP": return new java.sql.Timestamp(millis);
      case "TIME": return new java.sql.Time(millis);
      default: throw ExcelMessages.error("Unknown data type '{0}' in CAST.", v[1]);
    }
  }
}
