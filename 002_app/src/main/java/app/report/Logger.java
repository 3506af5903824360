package app.report;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Plugin log: writes to logcat by level (android.util.Log levels); when logDir is set, errors are also appended
 * to logDir/plugin.log (uploadDeviceInfo packs and uploads that directory).
 */
public class Logger {
    public static int level = Log.ERROR;
    public static File logDir;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
        if (logDir != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(logDir, "plugin.log"), true))) {
                out.println(System.currentTimeMillis() + " " + tag + " " + msg);
                if (e != null) {
                    e.printStackTrace(out);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
