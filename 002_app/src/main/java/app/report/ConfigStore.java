package app.report;

import android.content.Context;

/**
 * 全局字符串配置：应用 LIVE_CONFIG 里的值（如 apiDomain、hubDomain）；没有则为 null。
 */
public final class ConfigStore {
    public static String get(String key) {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences("LIVE_CONFIG", 0).getString(key, null);
    }
}
