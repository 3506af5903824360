package app.api;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备号（设备服务的替身）：Android ID，取不到时为空串。
 */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
