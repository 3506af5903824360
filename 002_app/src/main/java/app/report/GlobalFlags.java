package app.report;

/**
 * 全局开关：enabled 时未安装大屏平台也上报 event_lackof_daping。
 */
public final class GlobalFlags {
    public static boolean enabled;
}
