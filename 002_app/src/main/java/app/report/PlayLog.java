package app.report;

/**
 * 播放日志。
 */
public final class PlayLog {
    public static void info(String msg) {
        Logger.debug("PlayLog", msg);
    }
}
