package app.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Debug proxy: when host in the url_rewriter preferences file is not empty, all API addresses go to that host instead
 * (and the API config is then not fetched).
 */
public class UrlRewriter {
    private static String host = "";

    public UrlRewriter(Context context) {
        host = new PreferenceStore(context, "url_rewriter").getString("host");
    }

    public static boolean isActive() {
        return !TextUtils.isEmpty(host);
    }

    /** Replaces the scheme and host of an http(s) URL with the rewrite host. */
    public String rewrite(String url) {
        if (!isActive() || !url.startsWith("http")) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
