package app.report;

import java.util.Map;

/**
 * 宿主参数，与 AppParams.params 为同一个 map（LivePlugin_1.initParams 设置）。
 */
public final class HostConfig {
    public static Map<String, String> values;
}
