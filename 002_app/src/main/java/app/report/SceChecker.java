/*
 * Checks an address against four LIVE_CONFIG entries read through AppContextHolder's context.
 * Comma-separated substrings are tried first, then regexes, and the first hit returns true.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Whether a source is an sce source: its address contains one of LIVE_CONFIG's sceLiveDomain / sceVodDomain
 * (comma-separated), or matches sceLiveDomainRegex / sceVodDomainRegex (sent by the config server).
 */
public final class SceChecker {
    public static boolean isSce(String value) {
        Context context = AppContextHolder.context;
        if (TextUtils.isEmpty(value) || context == null) {
            return false;
        }
        SharedPreferences config = context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE);
        for (String key : new String[]{"sceLiveDomain", "sceVodDomain"}) {
            // Pieces are trimmed and blank ones are skipped, since contains("") would match every
            // address; "a.com, b.com" tests "a.com" and then "b.com".
            for (String domain : config.getString(key, "").split(",")) {
                if (!TextUtils.isEmpty(domain.trim()) && value.contains(domain.trim())) {
                    return true;
                }
            }
        }
        for (String key : new String[]{"sceLiveDomainRegex", "sceVodDomainRegex"}) {
            String regex = config.getString(key, "");
            // A malformed server regex throws here and is skipped, so the other key is still
            // tried; find matches anywhere in the address.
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
