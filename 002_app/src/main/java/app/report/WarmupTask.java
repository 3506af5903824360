package app.report;

/**
 * 预热：建好线程池，先探测解码能力（耗时，上报时要用）。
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
