package app.report;

import android.text.TextUtils;

import java.util.Map;

/**
 * Blocked addresses: an address containing any fragment from the host's rules (RuleManager.rules, sent via
 * setRules) is not played.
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
