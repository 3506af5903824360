/*
 * Fetches the API config table once per call on a new background thread and hands the raw bytes or
 * the failure to the callback. The base URL comes from the apiConfig preference, or from the
 * built-in host when that is empty or the preferences are not yet set; the config path is
 * appended.
 */
package app.api;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the API config table (protobuf). The host is the apiConfig entry of api.prefs, or the built-in API host when unset.
 */
public class ApiConfigClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static void fetch(final Map<String, String> headers, final ResponseCallback callback) {
        ApiConfig config = ApiConfig.getInstance();
        // prefs may still be null before ApiConfig is initialised, which is treated the same as an
        // unset entry.
        String base = config.prefs == null ? "" : config.prefs.getString("apiConfig", "");
        if (base.isEmpty()) {
            base = UrlUtils.resolveBaseUrl("http://api.livetv.example");
        }
        final String url = base + config.getConfigPath();
        new Thread(() -> {
            Request.Builder builder = new Request.Builder().url(url).get();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                // A non-2xx status becomes an exception so the callback gets onFailure rather than
                // an error body.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                // Both callbacks run on the api-config thread, not the main thread;
                // try-with-resources closes the response either way.
                callback.onResponse(response.body().bytes());
            } catch (Exception e) {
                callback.onFailure(e);
            }
        }, "api-config").start();
    }
}
