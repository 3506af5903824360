package app.api;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务：post、execute、submit 都在主线程上运行（这些任务都会操作界面）。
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
