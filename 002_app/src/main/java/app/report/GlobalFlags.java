package app.report;

/**
 * Global switch: when enabled, event_lackof_daping is reported even if the big-screen platform is not installed.
 */
public final class GlobalFlags {
    public static boolean enabled;
}
