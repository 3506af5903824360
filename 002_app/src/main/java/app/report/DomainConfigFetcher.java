/*
 * Fetches the remote config and stores four playback domain settings, the live and VOD domains and
 * their patterns, in the LIVE_CONFIG preferences. The request sends the shared parameter map as
 * data and sets only timeouts and a User-Agent header. The reply is stored only when errCode is 0
 * and a data object is present.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

final class DomainConfigFetcher implements Runnable {

    final Context context;

    DomainConfigFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            HttpRequest request = HttpRequest.openUrl(ServerUrls.getConfigUrl());
            request.connection.setConnectTimeout(10000);
            request.connection.setReadTimeout(10000);
            request.connection.setRequestProperty("User-Agent", "Dsj/Log1.0");
            // The reply bytes are decoded with the platform default charset.
            byte[] body = request.setData(AppParams.values).read();
            String json = new String(body);
            String msg = "json=".concat(json);
            // Logs the raw reply only when the debug flag is on.
            if (DebugFlags.debug) {
                Log.d("WY_Plugin", msg);
            }
            if (!TextUtils.isEmpty(json)) {
                JSONObject root = new JSONObject(json);
                // If the data object is missing, getJSONObject throws; the catch then leaves
                // previously stored values untouched.
                JSONObject data = root.getJSONObject("data");
                // optInt returns 0 when errCode is absent, so a reply that has data but no errCode
                // is still stored.
                int errCode = root.optInt("errCode");
                if (errCode == 0 && data != null) {
                    PrefStore prefs = new PrefStore(this.context, "LIVE_CONFIG");
                    String sceLiveDomain = data.optString("sceLiveDomain", "");
                    // Values from the server's ExpDomain keys are stored under DomainRegex names.
                    String sceLiveDomainRegex = data.optString("sceLiveExpDomain", "");
                    String sceVodDomain = data.optString("sceVodDomain", "");
                    String sceVodDomainRegex = data.optString("sceVodExpDomain", "");
                    prefs.editor.putString("sceLiveDomain", sceLiveDomain).apply();
                    prefs.editor.putString("sceLiveDomainRegex", sceLiveDomainRegex).apply();
                    prefs.editor.putString("sceVodDomain", sceVodDomain).apply();
                    prefs.editor.putString("sceVodDomainRegex", sceVodDomainRegex).apply();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
