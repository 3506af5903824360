package app.report;

import android.content.Context;

/**
 * Runs Initializer 2 seconds after startUp.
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
