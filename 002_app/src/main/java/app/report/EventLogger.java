package app.report;

import android.content.Context;

import org.json.JSONObject;

/**
 * 埋点：转给宿主的 Tea 埋点类（trackerClass）的静态 onEvent(String, JSONObject)；宿主没有该类时不记录。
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
