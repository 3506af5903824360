package app.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Address utilities: the built-in host is resolved by the domain-replacement setting; relative resource paths in the config
 * are completed into CDN addresses.
 */
public class UrlUtils {

    /** The built-in base URL, with its domain replaced when the app runs under the expected label. */
    public static String resolveBaseUrl(String baseUrl) {
        return resolveBaseUrlFor(AppContext.context, baseUrl);
    }

    public static String resolveBaseUrlFor(Context context, String baseUrl) {
        if (context == null || TextUtils.isEmpty(PluginManager.domainOverride)
                || !String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .equals(PluginManager.expectedAppLabel)) {
            return baseUrl;
        }
        return baseUrl.replace("livetv.example", PluginManager.domainOverride);
    }

    /** A path becomes a CDN URL; a full URL, "" and null come back unchanged, so a second call changes nothing. */
    public static String resolveUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return ApiConfig.getInstance().getCdnUrl() + (url.startsWith("/") ? "" : "/") + url;
    }
}
