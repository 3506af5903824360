package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 是否为 sce 源：地址含 LIVE_CONFIG 的 sceLiveDomain / sceVodDomain（逗号分隔）之一，
 * 或匹配 sceLiveDomainRegex / sceVodDomainRegex（配置服务器下发）。
 */
public final class SceChecker {
    public static boolean isSce(String value) {
        Context context = AppContextHolder.context;
        if (TextUtils.isEmpty(value) || context == null) {
            return false;
        }
        SharedPreferences config = context.getSharedPreferences("LIVE_CONFIG", 0);
        for (String key : new String[]{"sceLiveDomain", "sceVodDomain"}) {
            for (String domain : config.getString(key, "").split(",")) {
                if (!TextUtils.isEmpty(domain.trim()) && value.contains(domain.trim())) {
                    return true;
                }
            }
        }
        for (String key : new String[]{"sceLiveDomainRegex", "sceVodDomainRegex"}) {
            String regex = config.getString(key, "");
            try {
                if (!TextUtils.isEmpty(regex) && java.util.regex.Pattern.compile(regex).matcher(value).find()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
