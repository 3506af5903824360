package app.api;

/**
 * 页面统计，记为一个统计事件。
 */
public class EventTracker {

    public static void trackPage(String page) {
        StatisticsReporter.reportEvent("page_" + page);
    }
}
