package app.api;

/**
 * Page stats, recorded as a stats event.
 */
public class EventTracker {

    public static void trackPage(String page) {
        StatisticsReporter.reportEvent("page_" + page);
    }
}
