package app.report;

import android.content.Context;

/**
 * 统计事件：转给宿主的友盟 MobclickAgent（agentClass）的静态 onEvent(Context, String, String)；没有该类时不记录。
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
