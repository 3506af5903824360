package app.api;

/**
 * The tip for the next playback start (playback, early view, channel list…), its source and the program time, read where playback starts.
 */
public class PlayTips {
    public static String tip;
    public static String tryTip;
    public static String source;
    public static long time;

    public static void setTip(String value) {
        tip = value;
    }

    public static void setTryTip(String value) {
        tryTip = value;
    }
}
