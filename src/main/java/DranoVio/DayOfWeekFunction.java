package DranoVio;

import java.sql.Types;

/**
 * Extracts the day of the week.
 */
public class DayOfWeekFunction extends BaseFunction {
    /**
     * Constructs a DayOfWeekFunction instance.
     */
    public DayOfWeekFunction() {
        super("DAYOFWEEK", Types.INTEGER, 1, 1);
    }

    /**
     * Evaluates the function.
     */
    @Override
    public Object evaluate(EvalContext context, Object[] values)
            throws Exception {
        checkArgs(values);

        if (isNull(values[0]))
            return null;

        CalendarValue cal = converter.toCalendar(values[0], new CalendarValue());
        // Adds one to the calendar day of week, so the result is one higher than the CalendarValue
        // value.
        return (cal.getDayOfWeek() + 1);
    }

}
