package app.api;

/**
 * 加载页的进度文字（缓存清理服务的替身）：tip 只由调用方设置，为空时加载页保留原来的文字。
 */
public class CacheCleaner {
    public static String tip;

    public static String getTip() {
        return tip;
    }
}
