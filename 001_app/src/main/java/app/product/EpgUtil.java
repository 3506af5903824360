package app.product;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 节目表时间工具
 */
public final class EpgUtil {

    /**
     * Style 1 gives the time of day ("HH:mm", a program's playTime); any other style gives the day
     * ("yyyy-MM-dd", the date of a guide request and of its cache).
     */
    public static String formatTime(int style, long millis) {
        String pattern = style == 1 ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Now, in milliseconds. */
    public static long currentTime(Context context) {
        return System.currentTimeMillis();
    }
}
