package app.api;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Text configs issued by the server (by group, e.g. common_document). The request that fetches them
 * (/api/pay/documents) has no caller in this repository; when none was fetched, each caller uses its own default text.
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
