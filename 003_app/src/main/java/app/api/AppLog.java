package app.api;

import android.util.Log;

/**
 * 调试日志（标签 AppLog）。
 */
public class AppLog {

    public static void log(String message) {
        Log.d("AppLog", message);
    }
}
