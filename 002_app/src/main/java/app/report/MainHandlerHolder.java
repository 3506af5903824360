package app.report;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread Handler.
 */
public final class MainHandlerHolder {
    private static MainHandlerHolder instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainHandlerHolder getInstance() {
        if (instance == null) {
            instance = new MainHandlerHolder();
        }
        return instance;
    }
}
