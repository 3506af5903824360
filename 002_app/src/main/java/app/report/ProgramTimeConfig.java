package app.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline program guide's time window [startTime, endTime) (ms) and its channels; the window is empty when
 * not configured.
 */
public final class ProgramTimeConfig {
    public static long startTime;
    public static long endTime;
    public static final List<String> channelIds = new ArrayList<>();

    public static List<String> getChannelIds() {
        return channelIds;
    }
}
