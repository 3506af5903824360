package app.report;

import android.content.Context;

import org.json.JSONObject;

/**
 * Event tracking: forwarded to the static onEvent(String, JSONObject) of the host's Tea tracking class
 * (trackerClass); nothing is recorded when the host lacks that class.
 */
public final class EventLogger {
    public static Context context;
    public static Class<?> trackerClass;

    public static void log(String event, JSONObject params) {
        if (trackerClass == null) {
            return;
        }
        try {
            ReflectInvoker.invoke(trackerClass, "onEvent", new Object[]{event, params});
        } catch (Throwable e) {
            Logger.error("EventLogger", event, e);
        }
    }
}
