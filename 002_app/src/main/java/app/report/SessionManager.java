/*
 * Keeps one application context for the process, set on the first getInstance call; later
 * arguments are ignored.
 */
package app.report;

import android.content.Context;

/**
 * Context of the playback session.
 */
public final class SessionManager {
    private static SessionManager instance;
    public final Context context;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any calling Activity.
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }
}
