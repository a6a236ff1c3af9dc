package DranoVio;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;

/**
 * Converts the values the engine meets (numbers, text, booleans, dates) into one another, and
 * compares and computes with them. Whole numbers (a sheet's 6.0 or "6.0" too) are kept as Long, other
 * numbers as BigDecimal.
 */
public class ValueCoercer {

  /**
   * Shared instance; its only fields are static constants.
   */
  public static final ValueCoercer INSTANCE = new ValueCoercer();

  /**
   * A date alone, or a date followed by a time. The separator between them may be a space, a 'T'
   * or nothing, and seconds and milliseconds are optional.
   */
  private static final DateTimeFormatter DATE_TIME =
      DateTimeFormatter.ofPattern("yyyy-MM-dd[[' ']['T']HH:mm[:ss][.SSS]]");

  public boolean toBoolean(Object value, boolean dflt) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      // Any nonzero number counts as true, and so does NaN.
      return ((Number) value).doubleValue() != 0;
    }
    return value == null ? dflt : StringUtil.toBoolean(value.toString(), dflt);
  }

  public int toInt(Object value, int dflt) {
    try {
      Number n = toNumber(value);
      return n == null ? dflt : n.intValue();
    } catch (ExcelException e) {
      // Text that is not a number gives dflt rather than an error. intValue drops fractions and
      // wraps values outside the int range.
      return dflt;
    }
  }

  /** A Long for a whole number, else a BigDecimal; null stays null. */
  public Number toNumber(Object value) throws ExcelException {
    if (value == null) {
      return null;
    }
    if (value instanceof Long || value instanceof Integer || value instanceof Short
        || value instanceof Byte) {
      return ((Number) value).longValue();
    }
    if (value instanceof Boolean) {
      return (Boolean) value ? 1L : 0L;
    }
    // Whole doubles below 1e15 become Long: 6.0 gives 6L. Fractional or larger values go on to
    // BigDecimal.
    if ((value instanceof Double || value instanceof Float)
        && ((Number) value).doubleValue() == Math.rint(((Number) value).doubleValue())
        && Math.abs(((Number) value).doubleValue()) < 1e15) {
      return ((Number) value).longValue();
    }
    try {
      BigDecimal d = value instanceof BigDecimal ? (BigDecimal) value
          : value instanceof BigInteger ? new BigDecimal((BigInteger) value)
          : value instanceof Number ? BigDecimal.valueOf(((Number) value).doubleValue())
          : new BigDecimal(value.toString().trim());
      // Only text is narrowed to Long: "6.0" gives 6L, "6.5" stays a BigDecimal. A whole
      // BigDecimal argument stays a BigDecimal.
      return value instanceof String && d.stripTrailingZeros().scale() <= 0
          && d.abs().compareTo(BigDecimal.valueOf(1e15)) < 0 ? (Number) d.longValue() : d;
    } catch (NumberFormatException e) {
      throw ExcelMessages.error("The value '{0}' is not a number.", value);
    }
  }

  /** The date of a value; dflt for null; a value that is no date is an error. */
  public CalendarValue toCalendar(Object value, CalendarValue dflt) throws ExcelException {
    if (value == null) {
      return dflt;
    }
    // Text that does not parse as a date gives null here, which becomes the error below.
    Long millis = toMillis(value);
    if (millis == null) {
      throw ExcelMessages.error("The value '{0}' is not a date.", value);
    }
    return new CalendarValue(millis);
  }

  /** The time of a date value or date text, in the default time zone; null if it is not one. */
  public Long toMillis(Object value) {
    if (value instanceof Date) {
      return ((Date) value).getTime();
    }
    if (value instanceof LocalDate) {
      // A LocalDate counts as midnight in the default zone.
      return ((LocalDate) value).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
    if (value instanceof LocalDateTime) {
      return ((LocalDateTime) value).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
    if (value instanceof String) {
      try {
        TemporalAccessor t = DATE_TIME.parse(((String) value).trim());
        LocalDate day = LocalDate.from(t);
        // With a time part the value is read as a LocalDateTime, otherwise as a date. The
        // recursion then takes one of the branches above.
        return toMillis(t.isSupported(ChronoField.HOUR_OF_DAY)
            ? (Object) LocalDateTime.from(t) : day);
      } catch (DateTimeParseException e) {
        return null;
      }
    }
    return null;
  }

  private static boolean isDate(Object v) {
    return v instanceof Date || v instanceof LocalDate || v instanceof LocalDateTime;
  }

  /**
   * Compares two values that are not null: as numbers when both are numbers (or one is a number
   * and the other number text), as times when one is a date, else as text.
   */
  public int compare(Object a, Object b, boolean caseSensitive) throws ExcelException {
    // Booleans count as numbers, with true as 1. If either side is not a number, toNumber throws
    // and the comparison falls through.
    if (a instanceof Number || b instanceof Number || a instanceof Boolean || b instanceof Boolean) {
      try {
        // Both sides go through BigDecimal, so 6L and 6.00 compare equal.
        return toDecimal(toNumber(a)).compareTo(toDecimal(toNumber(b)));
      } catch (ExcelException e) {
        // not both numbers: compared as text below
      }
    }
    if (isDate(a) || isDate(b)) {
      Long x = toMillis(a);
      Long y = toMillis(b);
      // If either side is not a date, the values are compared as text.
      if (x != null && y != null) {
        return x.compareTo(y);
      }
    }
    String s = a.toString();
    String t = b.toString();
    return caseSensitive ? s.compareTo(t) : s.compareToIgnoreCase(t);
  }

  private static BigDecimal toDecimal(Number n) {
    // Expects a Long or a BigDecimal, as toNumber returns.
    return n instanceof BigDecimal ? (BigDecimal) n : BigDecimal.valueOf(n.longValue());
  }

  public static Number add(Number a, Number b) {
    return compute('+', a, b);
  }

  /** + - * / % of two numbers from toNumber; whole numbers give a Long where the result is whole. */
  public static Number compute(char op, Number a, Number b) {
    // Division always takes the BigDecimal path, so 7/2 gives 3.5 rather than 3.
    if (a instanceof Long && b instanceof Long && op != '/') {
      long x = a.longValue();
      long y = b.longValue();
      switch (op) {
        // The exact operations throw ArithmeticException on long overflow instead of wrapping.
        case '+': return Math.addExact(x, y);
        case '-': return Math.subtractExact(x, y);
        case '*': return Math.multiplyExact(x, y);
        // This is '%'; a zero divisor throws ArithmeticException.
        default: return x % y;
      }
    }
    BigDecimal x = toDecimal(a);
    BigDecimal y = toDecimal(b);
    switch (op) {
      case '+': return x.add(y);
      case '-': return x.subtract(y);
      case '*': return x.multiply(y);
      case '%': return x.remainder(y);
      default:
        // Rounds to 16 digits: 1/3 gives 0.3333333333333333. A zero divisor throws
        // ArithmeticException.
        BigDecimal q = x.divide(y, MathContext.DECIMAL64);
        // Two Longs that divide evenly give a Long: 6/3 gives 2L.
        return a instanceof Long && b instanceof Long && q.stripTrailingZeros().scale() <= 0
            ? (Number) q.longValue() : q;
    }
  }
}
