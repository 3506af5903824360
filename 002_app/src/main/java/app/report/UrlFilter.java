package app.report;

import android.text.TextUtils;

import java.util.Map;

/**
 * 屏蔽的地址：含有宿主规则（RuleManager.rules，setRules 下发）中任一片段的地址不播放。
 */
public final class UrlFilter {
    public static boolean isBlocked(String url) {
        Map<Integer, String> rules = RuleManager.getInstance().rules;
        if (TextUtils.isEmpty(url) || rules == null) {
            return false;
        }
        for (String rule : rules.values()) {
            if (!TextUtils.isEmpty(rule) && url.contains(rule)) {
                return true;
            }
        }
        return false;
    }
}
