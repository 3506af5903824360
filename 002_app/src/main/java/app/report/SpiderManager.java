package app.report;

/**
 * 解析器的生命周期。
 */
public final class SpiderManager {
    public static void release() {
        synchronized (SpiderFactory.class) {
            SpiderFactory.p2pSpider = null;
        }
        PlayUrlHelper.reset();
    }
}
