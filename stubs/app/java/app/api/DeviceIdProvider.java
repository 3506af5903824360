package app.api;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id (stand-in for the device service): the Android ID, or "" when there is none.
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
