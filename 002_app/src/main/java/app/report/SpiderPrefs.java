/*
 * Writes string or long values into the spider_prefs preferences of SpiderAgent's context,
 * asynchronously via apply; when that context is null, the write is dropped.
 */
package app.report;

import android.content.Context;

import com.belviza.spider.SpiderAgent;

/**
 * Writes spider_prefs in SpiderAgent's context (LivePlugin_1's getGeo and others read it directly).
 */
public final class SpiderPrefs {
    public static void put(String key, String value) {
        Context context = SpiderAgent.getContext();
        // Values put here before SpiderAgent has a context are lost, not queued.
        if (context != null) {
            context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static void put(String key, long value) {
        Context context = SpiderAgent.getContext();
        if (context != null) {
            context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
        }
    }
}
