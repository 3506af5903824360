package app.report;

import com.belviza.spider.SpiderAgent;

/**
 * Re-syncs the time with the server after the system time is changed.
 */
public class TimeChangeRunnable implements Runnable {
    private final SpiderAgent.TimeChangeReceiver receiver;

    public TimeChangeRunnable(SpiderAgent.TimeChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        SpiderAgent.syncTime();
    }
}
