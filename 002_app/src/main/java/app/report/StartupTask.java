package app.report;

import android.content.Context;

import com.belviza.spider.SpiderAgent;

/**
 * Startup task. Without arguments: SpiderAgent's server time sync, IP/region lookup and startup report; with a
 * context (older hosts): fetches the live config and saves it.
 */
public class StartupTask implements Runnable {
    private final Context context;

    public StartupTask() {
        this(null);
    }

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (context != null) {
            new LiveConfigFetcher(context, true).run();
            return;
        }
        SpiderAgent.syncTime();
        SpiderAgent.loadRegionInfo();
        SpiderAgent.reportStartupInfo();
    }
}
