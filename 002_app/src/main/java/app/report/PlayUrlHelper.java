package app.report;

/**
 * Play addresses: network streams (http/https/p2p) may carry a catch-up duration; current is the source address
 * the P2P engine is playing.
 */
public final class PlayUrlHelper {
    static volatile String current;

    public static boolean supportsDuration(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("p2p://"));
    }

    public static void reset() {
        current = null;
    }
}
