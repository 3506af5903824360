package app.report;

import java.util.Calendar;

/**
 * Date utilities.
 */
public final class TimeUtils {
    /** Whether both times (ms) fall on the same local day; a negative time never does. */
    public static boolean isSameDay(long first, long second) {
        if (first < 0 || second < 0) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
