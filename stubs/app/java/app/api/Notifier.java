package app.api;

import android.content.Context;

/**
 * 推送服务的替身：只记下设备 key，不连接推送服务器。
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
