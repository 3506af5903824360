package app.api;

/**
 * The type and channel name of the current trial playback, read by the trial flow.
 */
public class TryBackInfo {
    public static String type;
    public static String channelName;
}
