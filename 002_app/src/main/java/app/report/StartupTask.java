package app.report;

import android.content.Context;

import com.belviza.spider.SpiderAgent;

/**
 * 启动任务。无参：SpiderAgent 的服务器对时、IP/地区查询与启动上报；带上下文（旧版宿主）：取直播配置并保存。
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
