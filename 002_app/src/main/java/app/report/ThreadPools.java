package app.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 插件共用的线程池。
 */
public final class ThreadPools {
    public static ExecutorService executor;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2, task -> {
                Thread thread = new Thread(task, "plugin-pool");
                thread.setDaemon(true);
                return thread;
            });
        }
    }
}
