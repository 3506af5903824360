package app.report;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 插件日志：按级别（android.util.Log 的级别）写 logcat；设置了 logDir 时错误还追加到 logDir/plugin.log
 * （uploadDeviceInfo 打包上传该目录）。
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
