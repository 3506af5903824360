package app.report;

import android.content.Context;

/**
 * Session stats (stats): the session count and the start time of this session.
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
