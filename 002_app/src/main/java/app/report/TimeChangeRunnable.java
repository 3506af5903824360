package app.report;

import com.belviza.spider.SpiderAgent;

/**
 * 系统时间被改后重新与服务器对时。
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
