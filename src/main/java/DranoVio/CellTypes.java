package DranoVio;

import java.sql.Types;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Cell value rules: formula error values and the SQL type that a number format gives (INTEGER,
 * DOUBLE, VARCHAR, DATE, TIME, TIMESTAMP of java.sql.Types; 0 when the value itself decides).
 */
public final class CellTypes
{
    /**
     * Error values are matched exactly, case included.
     */
    private static final HashSet<String> ERROR_VALUES = new HashSet<String>(Arrays.asList(
        "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A", "#GETTING_DATA"));
    /** The error values that only newer versions of Excel give, to formulas only. */
    private static final HashSet<String> FORMULA_ERROR_VALUES = new HashSet<String>(Arrays.asList(
        "#SPILL!", "#CALC!", "#FIELD!", "#BLOCKED!", "#UNKNOWN!", "#CONNECT!", "#BUSY!"));

    private CellTypes()
    {
    }

    /** Whether v is an error value; kind "FORMULA" takes in the errors only formulas give. */
    public static boolean isErrorValue(String kind, String v)
    {
        return ERROR_VALUES.contains(v) || ("FORMULA".equals(kind) && FORMULA_ERROR_VALUES.contains(v));
    }

    /**
     * The type of a format: dates and times by their codes, "@" string, whole-number formats
     * ("0", "#,##0") int, all other numbers double.
     */
    public static int typeFromFormat(String format)
    {
        int type = nativeTypeFromFormat(format);
        if (type != 0)
            return type;
        String f = plainCodes(format);
        // With no digit placeholder left the value decides nothing, so it is a double. For example
        // General and null both give "".
        if (f.indexOf('0') < 0 && f.indexOf('#') < 0 && f.indexOf('?') < 0)
            return Types.DOUBLE;
        // "0" and "#,##0" give INTEGER. "0.00", "0%", "0.0E+00" (lower-cased to e) and "# ?/?"
        // give DOUBLE.
        return f.indexOf('.') >= 0 || f.indexOf('%') >= 0 || f.indexOf('e') >= 0 || f.indexOf('/') >= 0 ? Types.DOUBLE : Types.INTEGER;
    }

    /**
     * The type of a format when the value decides between int and double: dates and times by
     * their codes, "@" string, 0 otherwise.
     */
    public static int nativeTypeFromFormat(String format)
    {
        String f = plainCodes(format);
        if (f.indexOf('@') >= 0)
            return Types.VARCHAR;
        // "[h]:mm" gives "h:mm" here, so TIME. "yyyy-mm-dd hh:mm" gives TIMESTAMP. "mmm" gives
        // DATE.
        boolean time = f.indexOf('h') >= 0 || f.indexOf('s') >= 0;
        // "m" is minutes next to h or s and a month otherwise.
        boolean date = f.indexOf('y') >= 0 || f.indexOf('d') >= 0 || (f.indexOf('m') >= 0 && !time);
        if (date)
            return time ? Types.TIMESTAMP : Types.DATE;
        return time ? Types.TIME : 0;
    }

    /**
     * The first section of a format in lower case, without its literal text ("..", \x, _x, *x) and
     * its bracketed parts other than elapsed time ([h], [mm], [ss]), and without AM/PM.
     */
    private static String plainCodes(String format)
    {
        // null and General give no codes at all.
        if (format == null || format.equalsIgnoreCase("General"))
            return "";
        StringBuilder sb = new StringBuilder();
        String f = format.toLowerCase();
        for (int i = 0; i < f.length(); i++)
        {
            char c = f.charAt(i);
            // Only the first section counts, the one for positive numbers.
            if (c == ';')
                break;
            if (c == '"')
                i = Math.max(f.indexOf('"', i + 1), i);
            else if (c == '\\' || c == '_' || c == '*')
                i++;
            else if (c == '[')
            {
                int end = f.indexOf(']', i);
                String inner = end < 0 ? "" : f.substring(i + 1, end);
                // Only elapsed-time brackets are kept; colours such as [Red] and conditions such
                // as [<100] are dropped.
                if (inner.matches("h+|m+|s+"))
                    sb.append(inner);
                // An unclosed bracket drops the rest of the format.
                i = end < 0 ? f.length() : end;
            }
            else
                sb.append(c);
        }
        // AM/PM is removed after lower-casing, so its a, m and p neither make a month nor count as
        // codes.
        return sb.toString().replace("am/pm", "").replace("a/p", "");
    }
}
