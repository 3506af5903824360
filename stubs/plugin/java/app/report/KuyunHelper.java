package app.report;

import android.content.Context;

/**
 * Stand-in for the Kuyun tracker's switch (third-party SDK, reached by reflection in the host): the tracker is
 * started wherever the host carries its class.
 */
public final class KuyunHelper {
    public static Class<?> trackerClass;

    public static boolean isEnabled(Context context) {
        return context != null;
    }
}
