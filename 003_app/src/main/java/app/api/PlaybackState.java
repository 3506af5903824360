package app.api;

/**
 * 菜单是否在等待用户操作；超时后清除。
 */
public class PlaybackState {
    private static volatile boolean waiting;

    public static boolean isWaiting() {
        return waiting;
    }

    public static void setWaiting(boolean value) {
        waiting = value;
    }
}
