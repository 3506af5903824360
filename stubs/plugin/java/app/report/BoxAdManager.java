package app.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the box ad service (ad service, not available here): its handler takes the show message and shows
 * nothing.
 */
public final class BoxAdManager {
    private static final BoxAdManager instance = new BoxAdManager();
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static BoxAdManager getInstance() {
        return instance;
    }
}
