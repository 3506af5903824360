package app.report;

import android.content.Context;
import android.os.SystemClock;

/**
 * Server clock: records the server time (ms) from the latest sync and the uptime at that moment.
 */
public final class TimeSync {
    public static Context context;
    public static long serverTime = -1;
    public static long syncedAt;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void update(long time) {
        serverTime = time;
        syncedAt = SystemClock.elapsedRealtime();
    }
}
