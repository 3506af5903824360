package app.api;

import android.util.Log;

/**
 * 应用日志：输出到 Android 日志。
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
