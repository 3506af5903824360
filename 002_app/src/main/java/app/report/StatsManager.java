package app.report;

import android.content.Context;

/**
 * 会话统计（stats）：会话次数与本次会话开始时间。
 */
public final class StatsManager {
    private static PrefStore store;

    public static void init(Context context) {
        store = new PrefStore(context, "stats");
    }

    public static void start() {
        if (store != null) {
            store.editor.putInt("sessions", store.preferences.getInt("sessions", 0) + 1)
                    .putLong("session_start", System.currentTimeMillis()).apply();
        }
    }
}
