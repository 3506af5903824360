package app.report;

import android.content.Context;

/**
 * The host player class (the class name passed to startUp) and the host context; the play controllers call
 * its static methods by reflection.
 */
public final class HostLoader {
    public static Context context;
    public static Class<?> hostClass;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
