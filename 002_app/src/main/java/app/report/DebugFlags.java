package app.report;

/**
 * Debug switches, kept in sync by LivePlugin_1.setDebug / setProxyBlock.
 */
public final class DebugFlags {
    public static boolean proxyBlock = true;
    public static boolean debug;
    public static boolean enabled;
}
