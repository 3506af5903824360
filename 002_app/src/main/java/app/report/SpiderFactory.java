package app.report;

/**
 * Picks a resolver by the address's scheme: P2pSpider for p2p://; null for others (plain addresses), which play as is.
 */
public final class SpiderFactory {
    static P2pSpider p2pSpider;

    public static synchronized Spider create(String url) {
        if (url != null && url.startsWith("p2p://")) {
            if (p2pSpider == null) {
                p2pSpider = new P2pSpider();
            }
            return p2pSpider;
        }
        return null;
    }
}
