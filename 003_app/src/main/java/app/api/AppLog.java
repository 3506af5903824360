package app.api;

import android.util.Log;

/**
 * Debug log (tag AppLog).
 */
public class AppLog {

    public static void log(String message) {
        Log.d("AppLog", message);
    }
}
