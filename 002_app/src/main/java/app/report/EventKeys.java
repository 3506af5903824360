package app.report;

/**
 * Report event names.
 */
public final class EventKeys {
    public static String crawlEvent = "crawl_risk";
}
