package app.report;

import java.util.List;
import java.util.Map;

/**
 * Play parameters: trackParams for reports, and custom streams used only for the next play (channel id → stream
 * address).
 */
public final class ChannelParams {
    public static Map<String, String> trackParams;
    public static Map<String, List<String>> customStreams;
}
