/*
 * Holds a java.sql.Time cell value; toString builds a new SimpleDateFormat on each call, so it
 * uses the default time zone and shares no formatter between threads.
 */
package DranoVio;

import java.text.SimpleDateFormat;
import java.sql.Time;

/**
 * A time cell value; its text is HH:mm:ss.
 */
public class TimeValue
{
    private final Time value;

    public TimeValue(Time value)
    {
        this.value = value;
    }

    public static TimeValue from(Time value)
    {
        return new TimeValue(value);
    }

    @Override
    public String toString()
    {
        return new SimpleDateFormat("HH:mm:ss").format(value);
    }
}
