package app.report;

/**
 * 调试开关，由 LivePlugin_1.setDebug / setProxyBlock 保持同步。
 */
public final class DebugFlags {
    public static boolean proxyBlock = true;
    public static boolean debug;
    public static boolean enabled;
}
