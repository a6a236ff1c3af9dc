package DranoVio;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date and time cell value; its text is yyyy-MM-dd HH:mm:ss.
 */
public class TimestampValue
{
    private final Date value;

    public TimestampValue(Date value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // 24-hour, in the JVM's default time zone; milliseconds are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value);
    }
}
