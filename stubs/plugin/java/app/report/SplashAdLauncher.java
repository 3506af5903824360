package app.report;

import android.content.Context;

/**
 * Stand-in for the splash ad SDK (ad service, not available here): shows nothing and keeps the last request.
 */
public final class SplashAdLauncher {
    public static String lastKey;
    public static String lastPosition;

    public static void show(Context context, String key, String position) {
        lastKey = key;
        lastPosition = position;
    }
}
