package app.report;

/**
 * Play address conventions. After durationSeparator comes the catch-up duration (used as a split regex; it has
 * no metacharacters).
 */
public final class UrlConstants {
    public static String durationSeparator = "duration=";
}
