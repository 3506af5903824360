package app.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time utilities: dates are judged by the server-corrected time.
 */
public class TimeUtils {

    /** The time of day of a play time (ms), as the program lists show it: "HH:mm". */
    public static String formatPlayTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }

    /** True when the time falls on the same calendar day as the server-corrected now. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(AppConfig2.getInstance().getServerTime());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /** The date of a time (ms): "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
