package app.report;

/**
 * 按地址的协议选解析器：p2p:// 用 P2pSpider；其它（普通地址）为 null，原样播放。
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
