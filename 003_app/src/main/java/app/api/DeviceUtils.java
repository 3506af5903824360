package app.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Device and install channel. useLocalTime is a stand-in for the device clock policy (this device does not trust its local clock).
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
