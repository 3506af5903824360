package app.report;

/**
 * 播放地址约定。durationSeparator 之后是回看时长（用作 split 的正则，不含元字符）。
 */
public final class UrlConstants {
    public static String durationSeparator = "duration=";
}
