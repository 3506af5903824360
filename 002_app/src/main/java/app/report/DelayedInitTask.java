package app.report;

import android.content.Context;

/**
 * startUp 之后 2 秒运行 Initializer。
 */
public class DelayedInitTask implements Runnable {
    private final Initializer initializer;
    private final Context context;

    public DelayedInitTask(Initializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        if (context != null) {
            initializer.start();
        }
    }
}
