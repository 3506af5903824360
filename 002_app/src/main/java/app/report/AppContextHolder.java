package app.report;

import android.content.Context;

/**
 * The plugin's application context (set by startUp).
 */
public final class AppContextHolder {
    public static Context context;
}
