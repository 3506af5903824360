package app.api;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Device information (stand-in for the device service): the Android ID is the device id, and the system's low-RAM
 * flag tells a lite device.
 */
public class DeviceInfo {

    public static String getDeviceId() {
        return DeviceIdProvider.getDeviceId(AppContext.context);
    }

    public static boolean isLiteDevice() {
        if (AppContext.context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }
}
