package DranoVio;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import org.apache.poi.ss.usermodel.DateUtil;

/**
 * Turns formula argument values into numbers and dates, as Excel does; dates are serial numbers
 * (days since 1900, 1900 date system).
 */
final class NumberUtil {

  private NumberUtil() {
  }

  /**
   * Converts a value to a number in out[0].
   *
   * @param ignoreNulls a blank is no number
   * @param fromText numeric text counts
   * @param fromBoolean TRUE counts as 1, FALSE as 0
   * @param blankAsZero a blank counts as 0 (unless ignoreNulls)
   * @param fromDate a Date counts as its serial number
   * @param fromDateText date text such as 2024-03-15 counts as its serial number
   * @return false when the value is no number under these rules
   */
  static boolean toNumber(Object value, double[] out, boolean ignoreNulls, boolean fromText,
      boolean fromBoolean, boolean blankAsZero, boolean fromDate, boolean fromDateText) {
    if (value == null) {
      // out[0] is set to 0 even when the result is false.
      out[0] = 0;
      // A blank counts as 0 only with blankAsZero set and ignoreNulls clear.
      return blankAsZero && !ignoreNulls;
    }
    if (value instanceof Number) {
      // A Number always counts, whatever the flags.
      out[0] = ((Number) value).doubleValue();
    } else if (value instanceof Boolean && fromBoolean) {
      // A Boolean without fromBoolean falls through to the final false.
      out[0] = ((Boolean) value) ? 1 : 0;
    } else if (value instanceof Date && fromDate) {
      out[0] = DateUtil.getExcelDate((Date) value);
    } else if (value instanceof String && fromText) {
      try {
        out[0] = Double.parseDouble(((String) value).trim());
      } catch (NumberFormatException e) {
        // Text that is no number is tried as a date only when fromDateText is set.
        Date date = fromDateText ? parseDate((String) value) : null;
        if (date == null) {
          return false;
        }
        out[0] = DateUtil.getExcelDate(date);
      }
    } else {
      return false;
    }
    return true;
  }

  /** As a scalar formula argument: numeric or date text, booleans and blanks (as 0) count. */
  static boolean tryGetNumber(Object value, double[] out, boolean ignoreNulls) {
    return toNumber(value, out, ignoreNulls, true, true, true, true, true);
  }

  /**
   * Converts a value (a serial number, a Date, or text when fromText is set) to a date in out[0].
   *
   * @return false when the value is no date, also for a negative serial number
   */
  static boolean toDate(Object value, Date[] out, boolean ignoreNulls, boolean fromText) {
    if (value instanceof Date) {
      out[0] = (Date) value;
      return true;
    }
    double[] serial = { 0 };
    // Booleans never count as dates here. A blank becomes serial 0, the 1900 base, unless
    // ignoreNulls is set.
    if (!toNumber(value, serial, ignoreNulls, fromText, false, true, false, fromText)
        || serial[0] < 0) {
      return false;
    }
    out[0] = DateUtil.getJavaDate(serial[0]);
    return true;
  }

  /** Date text as yyyy-mm-dd, optionally with a time hh:mm:ss; null when it is neither. */
  static Date parseDate(String text) {
    try {
      // Timestamp.valueOf needs a time part, so a date alone throws and moves on to LocalDate.
      return Timestamp.valueOf(text.trim());
    } catch (IllegalArgumentException e) {
      try {
        // Date-only text is taken as midnight in the system's default time zone.
        return Date.from(LocalDate.parse(text.trim()).atStartOfDay(ZoneId.systemDefault())
            .toInstant());
      } catch (RuntimeException e2) {
        return null;
      }
    }
  }

  /** A result as Excel keeps it: rounded to 15 significant digits. */
  static Object valueOf(double value) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      // NaN and infinity become an error value, not a number.
      return ErrorValue.INVALID_NUMBER;
    }
    // new BigDecimal(value) is exact in binary. Rounding to 15 digits turns 0.1 + 0.2 =
    // 0.30000000000000004 into 0.3.
    return new BigDecimal(value).round(new MathContext(15)).doubleValue();
  }

  static double log(double value, double base) {
    // log(8, 2) gives 3 up to rounding. Base 1 divides by log(1) = 0.
    return Math.log(value) / Math.log(base);
  }
}
