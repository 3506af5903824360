package app.report;

/**
 * 上报事件名。
 */
public final class EventKeys {
    public static String crawlEvent = "crawl_risk";
}
