/*
 * Forwards playback messages to Logger.debug under the PlayLog tag.
 */
package app.report;

/**
 * Playback log.
 */
public final class PlayLog {
    public static void info(String msg) {
        Logger.debug("PlayLog", msg);
    }
}
