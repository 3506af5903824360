package app.api;

/**
 * Progress text of the loading page (stand-in for the cache-cleaning service): tip is set only by
 * callers; when it is empty the loading page keeps its original text.
 */
public class CacheCleaner {
    public static String tip;

    public static String getTip() {
        return tip;
    }
}
