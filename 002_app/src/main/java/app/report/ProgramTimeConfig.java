package app.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线节目单的时间窗 [startTime, endTime)（ms）及其频道；未配置时窗口为空。
 */
public final class ProgramTimeConfig {
    public static long startTime;
    public static long endTime;
    public static final List<String> channelIds = new ArrayList<>();

    public static List<String> getChannelIds() {
        return channelIds;
    }
}
