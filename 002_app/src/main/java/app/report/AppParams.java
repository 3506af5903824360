package app.report;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the host passes in (initParams / addParams). params, values and HostConfig.values are one map: the
 * reporters read the host's userid, uuid, marketChannelName and the others from values.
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
