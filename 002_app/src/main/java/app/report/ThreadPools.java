/*
 * Lazily builds one shared two-thread pool; executor stays null until init runs.
 */
package app.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools shared by the plugin.
 */
public final class ThreadPools {
    public static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2, task -> {
                Thread thread = new Thread(task, "plugin-pool");
                // Daemon threads let the process exit without the pool being shut down.
                thread.setDaemon(true);
                return thread;
            });
        }
    }
}
