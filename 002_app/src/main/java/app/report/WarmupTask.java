package app.report;

/**
 * Warm-up: sets up the thread pools and probes decoding capabilities ahead of time (slow; needed for reports).
 */
public class WarmupTask implements Runnable {
    @Override
    public void run() {
        ThreadPools.init();
        if (!CodecSupport.getInstance().detected) {
            CodecSupport.getInstance().detect();
        }
    }
}
