package app.report;

import android.content.Context;
import android.os.SystemClock;

/**
 * 服务器时钟：记下最近一次同步的服务器时间（ms）和当时的开机时长。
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
