package app.report;

import android.content.Context;

/**
 * Host class for mini-window playback (the class name passed to MiniPlugin.startUp).
 */
public final class MiniHost {
    public static Context context;
    public static Class<?> hostClass;
}
