package app.api;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务器下发的文案配置（按组，如 common_document）。取文案配置的请求（/api/pay/documents）在本仓库中没有调用方，
 * 未取到时各调用方用自己的默认文案。
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, JSONObject> documents = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The group's document; null when it was never fetched. */
    public JSONObject getJson(String group) {
        return documents.get(group);
    }

    /** A text of the group's document; "" when there is none. */
    public String getString(String group, String key) {
        JSONObject json = documents.get(group);
        return json == null ? "" : json.optString(key);
    }
}
