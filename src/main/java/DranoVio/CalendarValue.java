package DranoVio;

import java.util.Calendar;

/**
 * A point in time on the calendar of the default time zone; a new one holds the current time.
 */
public class CalendarValue {

  /**
   * Calendar.getInstance uses the default zone and locale.
   */
  private final Calendar calendar = Calendar.getInstance();

  public CalendarValue() {
  }

  public CalendarValue(long millis) {
    calendar.setTimeInMillis(millis);
  }

  /** 0 for Sunday to 6 for Saturday. */
  public int getDayOfWeek() {
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting shifts it to 0 to 6.
    return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
  }

  public long getTimeInMillis() {
    return calendar.getTimeInMillis();
  }
}
