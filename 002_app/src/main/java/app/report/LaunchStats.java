package app.report;

import android.content.Context;

/**
 * Launch count and usage time (launch_stats). Older versions' keys are launch_times and use_time; the new key
 * is new_launch_times.
 */
public final class LaunchStats {
    public static PrefStore prefs;

    public static void init(Context context) {
        if (prefs == null) {
            prefs = new PrefStore(context, "launch_stats");
        }
    }

    /** The legacy use time (ms). */
    public static long getUseTime() {
        return prefs.preferences.getLong("use_time", 0);
    }

    /** The legacy launch counter. */
    public static int getLaunchTimes() {
        return prefs.preferences.getInt("launch_times", 0);
    }

    /** Keeps the time of the first and of the latest launch. */
    public static void onLaunch(Context context) {
        init(context);
        long now = System.currentTimeMillis();
        if (!prefs.preferences.contains("first_launch")) {
            prefs.editor.putLong("first_launch", now);
        }
        prefs.editor.putLong("last_launch", now).apply();
    }
}
