package app.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 设备与安装渠道。useLocalTime 是设备时钟策略的替身（这台设备不信任本地时钟）。
 */
public class DeviceUtils {

    /** The install channel: the manifest meta-data CHANNEL, "" when absent. */
    public static String getChannel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

    /** Devices whose clock is trusted keep the local time; this device uses server-corrected time. */
    public static boolean useLocalTime() {
        return false;
    }
}
