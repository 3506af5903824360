package app.report;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 宿主传入的参数（initParams / addParams）。params、values 与 HostConfig.values 是同一个 map：
 * 宿主给的 userid、uuid、marketChannelName 等由上报类从 values 读出。
 */
public final class AppParams {
    public static Map<String, String> params;
    public static Map<String, String> values;

    public static void addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        values = HostConfig.values = params;
    }

    /** URL-encodes an identifier (UTF-8); null gives "". */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
