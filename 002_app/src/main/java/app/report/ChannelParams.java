package app.report;

import java.util.List;
import java.util.Map;

/**
 * 播放参数：上报用的 trackParams，以及只用于下一次播放的自定义流（频道 id → 流地址）。
 */
public final class ChannelParams {
    public static Map<String, String> trackParams;
    public static Map<String, List<String>> customStreams;
}
