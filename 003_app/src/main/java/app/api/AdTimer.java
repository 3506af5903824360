package app.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread tasks: post, execute and submit all run on the main thread (these tasks all touch the UI).
 */
public class AdTimer {
    private static final AdTimer INSTANCE = new AdTimer();
    private Handler handler;

    public static AdTimer getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public void post(Runnable task) {
        getHandler().post(task);
    }

    public void execute(Runnable task) {
        post(task);
    }

    public void submit(Runnable task) {
        post(task);
    }
}
