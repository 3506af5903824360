package app.api;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 设备信息（设备服务的替身）：Android ID 作设备号，系统低内存标志作轻量设备判断。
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
