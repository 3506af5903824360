package app.report;

import android.content.Context;

import com.belviza.spider.SpiderAgent;

/**
 * 写 SpiderAgent 上下文的 spider_prefs（LivePlugin_1 的 getGeo 等直接读它）。
 */
public final class SpiderPrefs {
    public static void put(String key, String value) {
        Context context = SpiderAgent.getContext();
        if (context != null) {
            context.getSharedPreferences("spider_prefs", 0).edit().putString(key, value).apply();
        }
    }

    public static void put(String key, long value) {
        Context context = SpiderAgent.getContext();
        if (context != null) {
            context.getSharedPreferences("spider_prefs", 0).edit().putLong(key, value).apply();
        }
    }
}
