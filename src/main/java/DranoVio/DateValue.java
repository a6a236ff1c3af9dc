/*
 * Wraps a Date for display; from is the constructor written as a factory.
 */
package DranoVio;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date cell value; its text is yyyy-MM-dd.
 */
public class DateValue
{
    private final Date value;

    public DateValue(Date value)
    {
        this.value = value;
    }

    public static DateValue from(Date value)
    {
        return new DateValue(value);
    }

    @Override
    public String toString()
    {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the day
        // shown follows the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(value);
    }
}
