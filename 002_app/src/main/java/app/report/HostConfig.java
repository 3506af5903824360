package app.report;

import java.util.Map;

/**
 * Host parameters; the same map as AppParams.params (set by LivePlugin_1.initParams).
 */
public final class HostConfig {
    public static Map<String, String> values;
}
