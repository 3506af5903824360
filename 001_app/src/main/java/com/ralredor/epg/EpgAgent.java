/*
 * Static entry point for live program guides. getEpg sends a channel id to CdnEpgSource directly
 * for prefixed or whitelisted ids, to MgzbEpgSource for "mgzb-" ids, or else to the ordered source
 * URLs listed for the channel's group in the "ids" configuration, tried until one answers. It also
 * works out the domain that CdnEpgSource requests go to, from stored preferences, a runtime
 * override or a default host. That default host depends on the debug flag and the setReplace pair.
 * All state is static and shared. Once the host is computed, a later call with a non-null context
 * keeps it, so setDebug and setReplace must come first.
 */
package com.ralredor.epg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.product.ApiConfig;
import app.product.CdnEpgSource;
import app.product.ConfigStore;
import app.product.EpgSource;
import app.product.EpgUtil;
import app.product.MgzbEpgSource;
import app.product.ProductManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpgAgent {

    /**
     * Maps a group name to its ordered source URLs. getEpg fills it from the "ids" configuration
     * while it is empty, and every later call reads it.
     */
    private static final Map<String, List<String>> channelGroups = new HashMap<String, List<String>>();
    /**
     * debugEnabled selects the test default host; setDebug also sets proxyBlockEnabled to its
     * opposite.
     */
    private static boolean debugEnabled = false;
    private static boolean proxyBlockEnabled = true;
    /**
     * Used by getDsjEpgDomain only when the stored program_cdn_url is empty.
     */
    private static String dsjEpgDomainOverride = "";
    /**
     * Ids served straight from CdnEpgSource, matched exactly or with a single "-copy" suffix.
     */
    private static final String[] channelIdWhitelist = new String[]{"nongminpindao",
            "ws_gdzj",
            "liaoningdushi",
            "sdql",
            "shxw",
            "ws_nfys",
            "shanghaitiyu",
            "nanfang",
            "liaoningtiyu",
            "henanliyuan",
            "hunandianshijupindao",
            "hunanyule",
            "ws_gdxw",
            "hunangonggong",
            "shantoujj",
            "ws_hnms",
            "cctv5",
            "cctv5plus",
            "ws_gdzj",
            "ws_gdgg",
            "ws_nfjj"
    };
    /**
     * Created by the first getDsjEpgDomain call from that call's context, then reused by every
     * later call.
     */
    private static ApiConfig prefStore;

    /**
     * Null until initDefaultHost first runs.
     */
    private static String defaultHost = null;

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
        setProxyBlock(!debug);
    }

    public static boolean getDebug() {
        return debugEnabled;
    }

    public static boolean getBlockProxy() {
        return proxyBlockEnabled;
    }


    public static void setProxyBlock(boolean block) {
        proxyBlockEnabled = block;
    }

    public static void setDsjEpgDomain(String domain){
        dsjEpgDomainOverride = domain;
    }

    public static String replace = "";
    public static String name = "";

    public static void setReplace(String sourceName ,String replaceContent){
        // A blank argument leaves both fields unchanged, so the two are always set together.
        if(TextUtils.isEmpty(sourceName)||TextUtils.isEmpty(replaceContent)) return;
        name = sourceName;
        replace = replaceContent;
    }

    public static String getAppName(Context context){
        String appName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo
                    (context.getPackageName(), 0);
            // Any failure, such as a null context or a missing label resource, leaves the name
            // empty.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static void initDefaultHost(Context context) {

        // An already computed host is kept only when a context is given; a null context recomputes
        // it every time.
        if(context!=null && !TextUtils.isEmpty(defaultHost)) {
            return;
        }

        defaultHost = debugEnabled ? "http://cdntest.api.epg-host.example" : "http://cdn.api.epg-host.example";

        try {
            String appName = getAppName(context);
            // The setReplace host wins when the app label is non-empty and equals name. Otherwise
            // a non-debug build switches to a second fixed host, and a debug build keeps the test
            // host chosen above. An exception leaves whichever host was last assigned.
            if(TextUtils.equals(appName,name)&& !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(replace)) {
                defaultHost = "http://"+"cdn."+replace;
            } else if (!debugEnabled) {
                defaultHost = "http://cdn.api.tv-partner.example";
            }
        }catch (Exception e){}
    }

    /**
     * A non-empty "program_cdn_url" in the LIVE_CONFIG preferences wins over the domain given to
     * setDsjEpgDomain, which wins over the computed default host.
     */
    public static String getDsjEpgDomain(Context context) {
        // Runs first so that defaultHost is ready as the last fallback.
        initDefaultHost(context);
        if (prefStore == null)
            prefStore = new ApiConfig(context, "LIVE_CONFIG");

        String url = prefStore.prefs.getString("program_cdn_url", "");

        if (TextUtils.isEmpty(url))
            url = dsjEpgDomainOverride;

        return TextUtils.isEmpty(url) ? defaultHost : url;
    }

    /**
     * 获取直播节目表
     */
    public static String getEpg(Context context, String id, String date) {
        // A null or blank id returns an empty string.
        if (id == null || id.trim().length() == 0) {
            return "";
        }

        if (date == null || date.trim().length() == 0) {
            // A blank date becomes EpgUtil.currentTime formatted by EpgUtil with format 2.
            date = EpgUtil.formatTime(2, EpgUtil.currentTime(context));
        }
        // The group path below reads its "ids" from the app's LIVE_CONFIG.
        ConfigStore.init(context);
        String json = "";

        // These prefixes bypass the group table and call CdnEpgSource with a null key, which
        // selects the plain cache read.
        if (id.startsWith("zj-") || id.startsWith("yslb-") || id.startsWith("mglb-") || id.startsWith("otlb-")) {
            return CdnEpgSource.loadEpg(context, id, null, date);
        }

        if (TextUtils.isEmpty(id))
            return json;
        //白名单频道（含 -copy 副本）直接走 CDN 节目表
        boolean whitelisted = false;
        // Example: "cctv5-copy" starts with "cctv5", and removing that leaves "-copy", so it
        // matches. "cctv5plus" leaves "plus" against "cctv5" and matches only at the later
        // "cctv5plus" entry.
        for (int i = 0; i < channelIdWhitelist.length; i++) {
            if (channelIdWhitelist[i].equals(id)) {
                whitelisted = true;
                break;
            } else if (id.startsWith(channelIdWhitelist[i])) {
                String result = id.replace(channelIdWhitelist[i], "");
                if (TextUtils.equals(result, "-copy")) {
                    whitelisted = true;
                    break;
                }
            }
        }
        if (whitelisted) {
            return CdnEpgSource.loadEpg(context, id, null, date);
        }

        if (id.startsWith("mgzb-")) {
            json = new MgzbEpgSource().getEpg(context, id, id.replace("-", "://"), date);
        } else {
            // Loads only while the table is empty. Each object in the "ids" array names its group
            // by the last key its iterator yields, and that key's array lists source URLs as
            // strings. Groups with no URLs are skipped, and a repeated group is replaced by the
            // later one. A parse error is swallowed and keeps what was added so far; if nothing
            // was added, the next call tries again.
            if (channelGroups.isEmpty()) {
                try {
                    JSONArray array = new JSONArray(ConfigStore.get("ids"));
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            String group = "";
                            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                                group = it.next();
                            }

                            JSONArray sources = object.optJSONArray(group);
                            if (sources != null) {
                                int len2 = sources.length();
                                if (len2 > 0) {
                                    List<String> urls = new ArrayList<String>(len2);
                                    for (int t = 0; t < len2; t++) {
                                        urls.add(sources.get(t).toString());
                                    }
                                    channelGroups.put(group, urls);
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }

            // Same prefix stripping as in CdnEpgSource, but "-copy" is not removed, so a copy id
            // is found only under its own group entry.
            String group = id;
            if (id.startsWith("gq-") || id.startsWith("hx-") || id.startsWith("kb-")) {
                group = id.substring(3);
            } else if (id.startsWith("cgh-") || id.startsWith("gq1-")) {
                group = id.substring(4);
            }
            List<String> list = channelGroups.get(group);
            if (list == null || list.isEmpty()) {
                return json;
            }
            // Each URL picks a source by its scheme and is passed to it as the key, along with the
            // original id. The first answer that contains "content" is returned. Unknown schemes
            // and other answers are skipped, and if none succeeds the result is an empty string.
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String key = it.next();

                EpgSource source = ProductManager.forUrl(key);
                if (source != null) {
                    json = source.getEpg(context, id, key, date);
                } else {
                    json = "";
                }
                if (json == null || json.trim().length() == 0 || !json.contains("content")) {
                    json = "";
                }
                if (json != null && json.trim().length() != 0) {
                    break;
                }
            }
        }
        return json;
    }

    /**
     * 获取推荐栏目节目表
     */
    public static String getRecommendEpg(Context context, String id, String date) {
        // Goes straight to CdnEpgSource.fetchCdnEpg with no id or date checks, so a blank date is
        // passed through unchanged.
        return CdnEpgSource.fetchCdnEpg(context, id, date);
    }

}
