package app.report;

import android.content.Context;

/**
 * Stand-in for the splash ad SDK (ad service, not available here): shows nothing.
 */
public final class SplashAdLauncher {

    public static void show(Context context, String key, String position) {
    }
}
