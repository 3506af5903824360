package app.report;

import android.content.Context;

/**
 * Global string config: values in the app's LIVE_CONFIG (such as apiDomain, hubDomain); null when absent.
 */
public final class ConfigStore {
    public static String get(String key) {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).getString(key, null);
    }
}
