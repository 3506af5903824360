/*
 * Drops the cached p2p resolver under SpiderFactory's lock, then resets PlayUrlHelper.
 */
package app.report;

/**
 * Lifecycle of the resolvers.
 */
public final class SpiderManager {
    public static void release() {
        synchronized (SpiderFactory.class) {
            SpiderFactory.p2pSpider = null;
        }
        PlayUrlHelper.reset();
    }
}
