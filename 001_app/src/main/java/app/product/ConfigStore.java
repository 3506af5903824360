package app.product;

import android.content.Context;

/**
 * 全局字符串配置：应用 LIVE_CONFIG 里的值（如 ids）；没有则为 null。
 */
public final class ConfigStore {
    /** The app's context, kept by {@link #init} when the host first asks EpgAgent for a guide. */
    private static Context context;

    public static void init(Context context) {
        if (context != null) {
            ConfigStore.context = context.getApplicationContext();
        }
    }

    public static String get(String key) {
        return context == null ? null : context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE).getString(key, null);
    }
}
