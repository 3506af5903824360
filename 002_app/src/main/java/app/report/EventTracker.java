package app.report;

import android.content.Context;

/**
 * Stats events: forwarded to the static onEvent(Context, String, String) of the host's Umeng MobclickAgent
 * (agentClass); nothing is recorded when that class is absent.
 */
public final class EventTracker {
    public static Context context;
    public static Class<?> agentClass;

    public static void track(String event, String label) {
        if (agentClass == null) {
            return;
        }
        try {
            ReflectInvoker.invoke(agentClass, "onEvent", new Object[]{context, event, label});
        } catch (Throwable e) {
            Logger.error("EventTracker", event, e);
        }
    }
}
