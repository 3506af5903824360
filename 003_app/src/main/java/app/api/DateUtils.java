/*
 * Turns times and Calendars into the day-of-year number and the "MM-dd" and weekday text of the
 * guide's date tabs.
 */
package app.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date text for the program guide's date tabs.
 */
public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so the first entry belongs to SUNDAY (1) and the
     * last to SATURDAY (7).
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static int getDayOfYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** "MM-dd". */
    public static String formatDate(Calendar calendar) {
        // Formats in the default time zone, not the Calendar's own zone.
        return new SimpleDateFormat("MM-dd", Locale.US).format(calendar.getTime());
    }

    /** "周一" … "周日". */
    public static String formatWeekDay(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
