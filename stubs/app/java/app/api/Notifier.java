package app.api;

import android.content.Context;

/**
 * Stand-in for the push service: only records the device key; does not connect to a push server.
 */
public class Notifier {
    private static Notifier instance;
    public String deviceKey = "";

    public static synchronized Notifier getInstance(Context context) {
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
