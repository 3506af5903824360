package app.report;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Detects Letv/LeEco devices: 1 for a device of that brand, 2 for another device flashed with its system, 0 for neither.
 */
public final class XDeviceDetector {
    private static final XDeviceDetector instance = new XDeviceDetector();

    public static XDeviceDetector getInstance() {
        return instance;
    }

    public int detect(Context context) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.contains("letv") || maker.contains("leeco")) {
            return 1;
        }
        return String.valueOf(Build.FINGERPRINT).toLowerCase(Locale.ROOT).contains("letv") ? 2 : 0;
    }
}
