package app.api;

/**
 * Whether the menu waits for the user; cleared after the timeout.
 */
public class PlaybackState {
    private static volatile boolean waiting;

    public static void setWaiting(boolean value) {
        waiting = value;
    }
}
