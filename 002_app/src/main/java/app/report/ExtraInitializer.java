package app.report;

import android.content.Context;

import java.io.File;

/**
 * Log directory files/log: the plugin's error log is written here; uploadDeviceInfo packs and uploads it.
 */
public final class ExtraInitializer {
    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (dir.isDirectory() || dir.mkdirs()) {
            Logger.logDir = dir;
        }
    }
}
