package app.report;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 识别乐视（Letv/LeEco）设备：1 为该品牌设备，2 为刷了其系统的其它设备，0 为都不是。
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
