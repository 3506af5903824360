package app.api;

import android.content.Context;

/**
 * The application-level Context, set when the live main screen starts.
 */
public class AppContext {
    public static Context context;
}
