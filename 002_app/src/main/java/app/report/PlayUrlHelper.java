package app.report;

/**
 * 播放地址：网络流（http/https/p2p）可带回看时长；current 是 P2P 引擎正在播的源地址。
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
