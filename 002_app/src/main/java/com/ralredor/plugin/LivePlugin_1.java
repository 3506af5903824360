/*
 * Exposes static entry points for a host app: channel play requests go to one of two lazily
 * created play controllers, chosen by whether the channel id starts with dgt-, and the player
 * callbacks and stream queries go to whichever controller is current. View events go to a tracker.
 * Service domains are resolved from host params, a config store or built-in defaults, with
 * optional host replacement, and location and server-time data are read from the spider_prefs
 * store. startUp fills the shared static state (context, stores, tracker, device tiers), so it
 * must run before tracking or play calls, and setReplace must come before it for host replacement
 * to apply. The class also builds a local program schedule, counts launches and use time, and
 * uploads a log archive and the installed APK.
 */
package com.ralredor.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralredor.plugin.mini.MiniPlugin;
import com.ralredor.plugin.view.ViewReportTracker;
import com.belviza.spider.SpiderAgent;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.report.XDeviceDetector;
import app.report.KuyunHelper;
import app.report.SplashAdLauncher;
import app.report.StartupTask;
import app.report.EventLogger;
import app.report.ThreadPools;
import app.report.Initializer;
import app.report.DelayedInitTask;
import app.report.ChannelParams;
import app.report.DefaultPlayController;
import app.report.ProgramTimeConfig;
import app.report.SessionManager;
import app.report.DgtPlayController;
import app.report.PlayController;
import app.report.BowangUserHolder;
import app.report.StreamCache;
import app.report.ExitDialogInfo;
import app.report.ExitTracker;
import app.report.TrackSession;
import app.report.WebRequest;
import app.report.RuleManager;
import app.report.CrackDetector;
import app.report.AppParams;
import app.report.ServerUrls;
import app.report.HostLoader;
import app.report.DeviceStateTask;
import app.report.LaunchStats;
import app.report.SceChecker;
import app.report.ApkLocator;
import app.report.AppInfo;
import app.report.AppContextHolder;
import app.report.ReportHelper;
import app.report.HardwareInfo;
import app.report.ConfigStore;
import app.report.ZipUtils;
import app.report.MainHandlerHolder;
import app.report.RemoteConfig;
import app.report.FileUtils;
import app.report.EventReporter;
import app.report.TimerHolder;
import app.report.PlayerStrategyStore;
import app.report.WarmupTask;
import app.report.DebugFlags;
import app.report.Logger;
import app.report.ReflectInvoker;
import app.report.ExtraInitializer;
import app.report.PrefStore;
import app.report.HttpUploader;
import app.report.DeviceIds;
import app.report.HdmiController;
import app.report.HostConfig;

public class LivePlugin_1 {
    /**
     * Application context set by startUp and null before it. Controller creation, recordUseTime,
     * getRegionID and the uploads all pass it on, so they depend on startUp having run;
     * getIsXDeviceState checks it for null.
     */
    private static Context appContext;
    /**
     * Receives all forwarded player calls. It is set by loadChannel and the three play methods and
     * is null until the first of them runs, which is why most forwarders check it and return a
     * fallback value.
     */
    private static PlayController currentController;
    /**
     * Holds the controller that was current before the latest switch, so stopChannel can stop it
     * too. It can be the same object as currentController when two switches pick the same kind.
     */
    private static PlayController prePlayController;
    /**
     * Created on first use for a channel without the dgt- prefix and reused afterwards.
     * triggerClick, hdmiConnect, stopFromAct, uploadStopPlaySession and shutDown act only once it
     * exists.
     */
    private static DefaultPlayController defaultController;
    /**
     * Created on first use for a channel id starting with dgt- and reused afterwards;
     * startNextSongPlay acts only on this controller.
     */
    private static DgtPlayController dgtController;
    /**
     * Created only in startUp's main-process branch. Before that, and in other processes, every
     * view-tracking wrapper below hits a null reference, and the exception is caught and dropped.
     */
    private static ViewReportTracker viewReportTracker;
    private static boolean debug = false;
    /**
     * Starts true. setDebug(true) and setProxyBlock change it, and DebugFlags.proxyBlock is kept
     * equal to it.
     */
    private static boolean proxyBlock = true;
    private static String pageName;
    /**
     * Uptime mark, in ms, of the last recordUseTime step. The value -1 means no mark has been set,
     * so the next recordUseTime only sets one; startUp also sets it directly.
     */
    private static long playStartTime = -1;
    /**
     * Thresholds of initDeviceInfo's device tiers; memory is in MB.
     */
    public static final float LOW_CPU = 100F;
    public static final float LOW_APP_MEMORY = 100F;
    public static final float HIGH_DEVICE_MEMORY = 1024F;
    public static final float LOW_DEVICE_MEMORY = 600F;
    public static final float HIGH_APP_MEMORY = 200F;
    /**
     * Stays -1 until initDeviceInfo runs, then becomes 1, 2 or 3 as chosen there.
     */
    private static int devicePerformanceState = -1;
    /**
     * Stays -1 until initDeviceInfo runs and is also kept at -1 below API JELLY_BEAN_MR2;
     * otherwise it is 101, 102 or 103.
     */
    private static int decodeDeviceState = -1;
    /**
     * Set by initMagisk from AppInfo.detectMagisk. While it is true, the getDefault*Domain methods
     * pass their result through getrePlayceHost.
     */
    private static boolean hostReplaceEnabled = false;
    /**
     * Maps a host substring to its replacement. Only initMagisk fills it, and it clears the map
     * first, so it holds at most the two entries added there.
     */
    private static final Map<String, String> replaceHosts = new ConcurrentHashMap();
    private static PrefStore regionPrefs;
    /**
     * setReplace stores this value and name; initMagisk reads them. setReplace must therefore run
     * before startUp for the replacement entries to be added.
     */
    public static String replace = "";
    public static String name = "";

    /**
     * Does nothing until a play has created the default controller. The ExitTracker instance is
     * requested with the session's context before the static click call.
     */
    public static void triggerClick() {
        if (defaultController != null) {
            ExitTracker.getInstance(SessionManager.getInstance(defaultController.context).context);
            ExitTracker.click();
        }
    }

    /**
     * Every view-tracking wrapper from here down catches any Throwable. A tracker failure, or a
     * call made before startUp has created the tracker, is ignored, and the exception message is
     * read and thrown away.
     */
    public static void attachShow(RelativeLayout relativeLayout, int position) {
        try {
            viewReportTracker.attachShow(relativeLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void attachShow(LinearLayout linearLayout, int position) {
        try {
            viewReportTracker.attachShow(linearLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void attachShow(FrameLayout frameLayout, int position) {
        try {
            viewReportTracker.attachShow(frameLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void attachShow(View view, int position) {
        try {
            viewReportTracker.attachShow(view, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewClick(RelativeLayout relativeLayout, int position) {
        try {
            viewReportTracker.trackRecyclerViewClick(relativeLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewClick(LinearLayout linearLayout, int position) {
        try {
            viewReportTracker.trackRecyclerViewClick(linearLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewClick(FrameLayout frameLayout, int position) {
        try {
            viewReportTracker.trackRecyclerViewClick(frameLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewClick(View view, int position) {
        try {
            viewReportTracker.trackRecyclerViewClick(view, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackKeyDown(int keyCode, RelativeLayout relativeLayout) {
    }

    public static void trackKeyDown(int keyCode, RelativeLayout relativeLayout, int position) {
        try {
            viewReportTracker.trackKeyDown(keyCode, relativeLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackKeyDown(int keyCode, LinearLayout linearLayout) {
    }

    public static void trackKeyDown(int keyCode, LinearLayout linearLayout, int position) {
        try {
            viewReportTracker.trackKeyDown(keyCode, linearLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackKeyDown(int keyCode, FrameLayout frameLayout) {
    }

    public static void trackKeyDown(int keyCode, FrameLayout frameLayout, int position) {
        try {
            viewReportTracker.trackKeyDown(keyCode, frameLayout, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackKeyDown(int keyCode, View view) {
    }

    public static void trackKeyDown(int keyCode, View view, int position) {
        try {
            viewReportTracker.trackKeyDown(keyCode, view, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewFocus(RelativeLayout relativeLayout, boolean hasFocus, int position) {
        try {
            viewReportTracker.trackRecyclerViewFocus(relativeLayout, hasFocus, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewFocus(LinearLayout linearLayout, boolean hasFocus, int position) {
        try {
            viewReportTracker.trackRecyclerViewFocus(linearLayout, hasFocus, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewFocus(FrameLayout frameLayout, boolean hasFocus, int position) {
        try {
            viewReportTracker.trackRecyclerViewFocus(frameLayout, hasFocus, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void trackRecyclerViewFocus(View view, boolean hasFocus, int position) {
        try {
            viewReportTracker.trackRecyclerViewFocus(view, hasFocus, position);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Turning debug on also clears proxyBlock. Turning it off leaves proxyBlock as it was. The
     * debug flag also selects the test domains and makes getCacheOffline ignore the server time
     * offset. DebugFlags mirrors debug and proxyBlock for the readers in app.report.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        DebugFlags.debug = DebugFlags.enabled = isDebug;
        if (isDebug) {
            proxyBlock = false;
            DebugFlags.proxyBlock = false;
            Logger.setLevel(Log.VERBOSE);
            return;
        }
        Logger.setLevel(Log.ERROR);
    }

    /**
     * The first non-null map is kept by reference, not copied, so the caller's later edits show
     * through. Later maps are merged into it, and their keys overwrite earlier ones. The reporters
     * (AppParams.values) and SpiderAgent (HostConfig.values) read the same map.
     */
    public static void initParams(Map<String, String> map) {
        if (map != null) {
            if (AppParams.params != null) {
                AppParams.params.putAll(map);
            } else {
                AppParams.params = map;
            }
            AppParams.values = HostConfig.values = AppParams.params;
        }
    }

    /**
     * Runs initDeviceInfo on the calling thread whatever that thread is, unlike initDeviceState,
     * which hands the work off when called on the main thread.
     */
    public static void initDeviceInfoNow() {
        initDeviceInfo();
    }

    public static void addParams(String key, String value) {
        AppParams.addParam(key, value);
    }

    /**
     * pageName is assigned before the tracker call, so it is kept even when the tracker is missing
     * and the call throws.
     */
    public static void attachPageName(String page, boolean z) {
        try {
            pageName = page;
            viewReportTracker.attachPageName(page);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * The first call only sets the mark. Each later call adds the uptime since the mark to the
     * stored use_time and moves the mark to now, so every interval between two calls is counted
     * once.
     */
    private static void recordUseTime() {
        if (playStartTime == -1) {
            playStartTime = SystemClock.uptimeMillis();
            return;
        }
        LaunchStats.init(appContext);
        // A stored use_time wins; without one, LaunchStats.getUseTime supplies the legacy value.
        // Example: 60 000 ms stored plus 15 000 ms since the mark gives 75 000.
        long useTime = LaunchStats.prefs.preferences.contains("use_time") ? LaunchStats.prefs.preferences.getLong("use_time", 0) : LaunchStats.getUseTime();
        long uptimeMillis = useTime + (SystemClock.uptimeMillis() - playStartTime);
        // A sum that overflowed wraps negative and is pinned to Long.MAX_VALUE.
        if (uptimeMillis < 0) {
            uptimeMillis = Long.MAX_VALUE;
        }
        LaunchStats.prefs.editor.putLong("use_time", uptimeMillis).apply();
        // Moving the mark forward stops the same interval from being added again on the next call.
        playStartTime = SystemClock.uptimeMillis();
    }

    /**
     * Rates the device from CPU count, device and app memory in MB, API level and build age, and
     * stores two tier values. It logs the raw readings with the performance tier as device_info.
     * Any exception ends the work silently and can leave a tier at its earlier value.
     */
    private static void initDeviceInfo() {
        Log.e("perf_tag", "init device info");
        long uptimeMillis = SystemClock.uptimeMillis();
        try {
            int sdkInt = android.os.Build.VERSION.SDK_INT;
            String brand = android.os.Build.BRAND;
            String model = android.os.Build.MODEL;
            String board = android.os.Build.BOARD;
            String hardware = HardwareInfo.getHardware();
            long buildTime = android.os.Build.TIME;
            int cpuCount = HardwareInfo.getCpuCount();
            float cpuFrequency = HardwareInfo.getCpuFrequency();
            float deviceMemory = HardwareInfo.getDeviceMemory(appContext);
            float appMemory = HardwareInfo.getAppMemory();
            // Low tier 1 applies if any known reading is small. A reading of 0 or below counts as
            // unknown and cannot trigger it. Example: 2 cores alone gives 1 even with 4096 MB of
            // device memory.
            if ((cpuCount > 0 && cpuCount <= 2) || (deviceMemory > 0.0f && deviceMemory < LOW_DEVICE_MEMORY) || (appMemory > 0.0f && appMemory < LOW_APP_MEMORY)) {
                devicePerformanceState = 1;
            } else if (cpuCount >= 4 && deviceMemory > HIGH_DEVICE_MEMORY && appMemory >= HIGH_APP_MEMORY && sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                devicePerformanceState = 3;
            } else if (getNetTime() - buildTime > 157680000000L) {
                // devices built more than five years ago count as low end
                devicePerformanceState = 1;
            } else {
                // Everything else falls into mid tier 2, including devices with unknown readings
                // whose build is under five years old.
                devicePerformanceState = 2;
            }
            // The decode tier uses stricter cut-offs than the performance tier. Under 1000 MB of
            // device memory or before LOLLIPOP is low (101); high (103) needs 6 cores, over 2000
            // MB and O_MR1. Example: 4 cores, 1500 MB, 256 MB for the app and API 28 is neither,
            // so it gets 102 if the build is under five years old.
            if (sdkInt < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                decodeDeviceState = -1;
            } else if ((cpuCount > 0 && cpuCount <= 2) || (deviceMemory > 0.0f && deviceMemory < 1000.0f) || (appMemory > 0.0f && appMemory < LOW_APP_MEMORY) || sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                decodeDeviceState = 101;
                Log.e("perf_tag", "decode device info = DEVICE_LEVEL_LOW");
            } else if (cpuCount >= 6 && deviceMemory > 2000.0f && appMemory >= HIGH_APP_MEMORY && sdkInt >= Build.VERSION_CODES.O_MR1) {
                Log.e("perf_tag", "decode device info = DEVICE_LEVEL_HIGH");
                decodeDeviceState = 103;
            } else if (getNetTime() - buildTime > 157680000000L) {
                decodeDeviceState = 101;
                Log.e("perf_tag", "decode device info = DEVICE_LEVEL_LOW");
            } else {
                decodeDeviceState = 102;
                Log.e("perf_tag", "decode device info = DEVICE_LEVEL_MID");
            }
            // Only the performance tier goes into the event; the decode tier is kept for
            // getDecodeDeviceState.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("android_api", sdkInt);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("board", board);
            jsonObject.put("hardware", hardware);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The build time is written as yyyyMMddHHmmss in GMT+08:00, whatever zone the device
            // itself uses.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            jsonObject.put("delivery_time", simpleDateFormat.format(new Date(buildTime)));
            jsonObject.put("cpu_num", cpuCount);
            jsonObject.put("cpu_frequent", cpuFrequency + "GHz");
            jsonObject.put("device_memory", deviceMemory + "M");
            jsonObject.put("app_Memory", appMemory + "M");
            jsonObject.put("device_state", devicePerformanceState);
            jsonObject.put("manufacture", android.os.Build.MANUFACTURER);
            // Uptime spent inside this method so far, in ms.
            jsonObject.put("spend_time", SystemClock.uptimeMillis() - uptimeMillis);
            EventLogger.log("device_info", jsonObject);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns -100 when no channel has been loaded or played yet; the other forwarders use -1,
     * null or false for the same case.
     */
    public static int changeStreamByIndex(int index) {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.changeStreamByIndex(index);
        }
        return -100;
    }

    public static boolean checkIsMobile(Context context) {
        return AppInfo.isMobile(context);
    }

    public static void clearChannelDecode() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.clearChannelDecode();
        }
    }

    public static void clearDefaultDecode() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.clearDefaultDecode();
        }
    }

    public static void clearPlayData() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.clearPlayData();
        }
    }

    public static String crawl(Context context, String url) {
        return SpiderAgent.crawl(context, url);
    }

    public static String getApiDomain() {
        String apiDomain = AppParams.params == null ? "" : AppParams.params.get("apiDomain");
        if (TextUtils.isEmpty(apiDomain) || "null".equals(apiDomain)) {
            return getDefaultApiDomain();
        }
        try {
            String decoded = URLDecoder.decode(apiDomain, "UTF-8");
            // The pattern is compiled without a case-insensitive flag, so upper-case letters in
            // the scheme or domain fail it and the default is used. A decode exception also falls
            // through to the default.
            if (!TextUtils.isEmpty(decoded) && Pattern.compile("^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$").matcher(decoded).matches()) {
                return decoded;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return getDefaultApiDomain();
    }

    /**
     * Returns program-schedule JSON text. Inside [ProgramTimeConfig.startTime, endTime) the text
     * is generated here; otherwise, or if generation fails, the file at path is returned under the
     * rules below. Failing those, the result is an empty string.
     */
    public static String getCacheOffline(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // Outside debug, the clock is shifted by the stored diff_server_time offset, as in
        // getNetTime; in debug the raw device clock decides the window.
        if (!debug) {
            Context context = SpiderAgent.getContext();
            if (context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).contains("diff_server_time") : false) {
                Context context2 = SpiderAgent.getContext();
                currentTimeMillis += (context2 != null ? context2.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0) : 0);
            }
        }
        Logger.debug("plugin", "time:".concat(String.valueOf(currentTimeMillis)));
        long startTime = ProgramTimeConfig.startTime;
        long endTime = ProgramTimeConfig.endTime;
        // inside the configured time window the schedule is built locally
        if (currentTimeMillis >= startTime && currentTimeMillis < endTime) {
            Context context3 = SpiderAgent.getContext();
            String offline = "";
            String geo = context3 != null ? context3.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("geo", offline) : offline;
            // With no cached geo value, a blocking HTTP request is made: 1 s to connect, 5 s to
            // read. Because of this the method must not run on the main thread. The fetched value
            // is used for this call only and is not stored. A failed request leaves geo empty.
            if (TextUtils.isEmpty(geo)) {
                try {
                    WebRequest request = WebRequest.get(ServerUrls.getGeoUrl());
                    request.connection.setRequestProperty("Connection", "close");
                    request.connection.setConnectTimeout(1000);
                    request.connection.setReadTimeout(5000);
                    request.send();
                    String body = request.body(WebRequest.getParam(request.connection.getHeaderField("Content-Type"), "charset"));
                    if (!TextUtils.isEmpty(body)) {
                        geo = new JSONObject(body).getString("geo");
                    }
                } catch (Exception e) {
                    Logger.error("plugin", offline, e);
                }
            }
            // Starts true and stays true when both geo and region_id are empty, so that case is
            // treated like a match. Example: with both empty, every channel below gets type 2.
            boolean inKeyRegion = true;
            if (!TextUtils.isEmpty(geo)) {
                // A geo value keeps the flag only if it starts with one of these six prefixes;
                // running past all six clears it.
                String[] geoPrefixes = {"CN.1.1", "CN.9", "CN.2", "CN.11.87", "CN.19.199", "CN.23.236"};
                int i = 0;
                while (true) {
                    if (i >= 6) {
                        inKeyRegion = false;
                        break;
                    } else if (geo.startsWith(geoPrefixes[i])) {
                        break;
                    } else {
                        i++;
                    }
                }
            } else {
                Context context4 = SpiderAgent.getContext();
                String regionId = context4 != null ? context4.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("region_id", offline) : offline;
                // Without a geo value, region_id is read straight from spider_prefs, not through
                // getRegionID, and must equal one of the six codes exactly.
                String[] regionIds = {"110000", "310000", "120000", "330100", "440300", "510100"};
                if (!TextUtils.isEmpty(regionId)) {
                    int i = 0;
                    while (true) {
                        if (i >= 6) {
                            inKeyRegion = false;
                            break;
                        } else if (regionId.equals(regionIds[i])) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
            // Even with no channel ids the result is non-empty JSON text with an empty data array,
            // so it is returned. Only an exception leaves offline empty and lets the file be
            // tried.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("errCode", 0);
                JSONArray data = new JSONArray();
                long activeStart = ProgramTimeConfig.startTime;
                long activeEnd = ProgramTimeConfig.endTime;
                // Each non-empty channel id gets one entry carrying the whole configured window.
                // Its type is 2 when the region matched and 0 otherwise; empty ids are skipped.
                for (String channelId : ProgramTimeConfig.getChannelIds()) {
                    if (!TextUtils.isEmpty(channelId)) {
                        JSONObject channel = new JSONObject();
                        channel.put("channelId", channelId);
                        channel.put("strict", 1);
                        channel.put("showType", 2);
                        channel.put("fullScreenStyle", 1);
                        if (inKeyRegion) {
                            channel.put("type", 2);
                        } else {
                            channel.put("type", 0);
                        }
                        JSONObject activeTime = new JSONObject();
                        activeTime.put("startTime", activeStart);
                        activeTime.put("endTime", activeEnd);
                        JSONArray activeTimes = new JSONArray();
                        activeTimes.put(activeTime);
                        channel.put("programActiveTime", activeTimes);
                        data.put(channel);
                    }
                }
                jsonObject.put("data", data);
                offline = jsonObject.toString();
            } catch (Exception e) {
                Logger.error("plugin", offline, e);
            }
            if (!TextUtils.isEmpty(offline)) {
                return offline;
            }
        }
        try {
            String content = FileUtils.readText(new File(path));
            // For the two app kinds above their version thresholds, any non-empty file is returned
            // as is. Otherwise the text must also contain programActiveTime.
            if (AppInfo.isLiveApp(appContext) && AppInfo.getVersionCode(appContext) > 717 && !TextUtils.isEmpty(content)
                    || AppInfo.isTvLiveApp(appContext) && AppInfo.getVersionCode(appContext) > 287 && !TextUtils.isEmpty(content)) {
                return content;
            }
            if (!TextUtils.isEmpty(content) && content.contains("programActiveTime")) {
                return content;
            }
        } catch (Exception e) {
            Logger.error("plugin", "", e);
        }
        // Reached on a read failure or when neither rule accepts the content.
        return "";
    }

    /**
     * Same resolution and pattern check as getApiDomain, using the cdnDomain entry and
     * getDefaultCdnDomain.
     */
    public static String getCdnDomain() {
        String cdnDomain = AppParams.params == null ? "" : AppParams.params.get("cdnDomain");
        if (TextUtils.isEmpty(cdnDomain) || "null".equals(cdnDomain)) {
            return getDefaultCdnDomain();
        }
        try {
            String decoded = URLDecoder.decode(cdnDomain, "UTF-8");
            if (!TextUtils.isEmpty(decoded) && Pattern.compile("^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$").matcher(decoded).matches()) {
                return decoded;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return getDefaultCdnDomain();
    }

    /**
     * This and the other location getters read one key from spider_prefs through SpiderAgent's
     * context. They return an empty string while that context is null or the key is absent.
     */
    public static String getCity() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("city", "") : "";
    }

    public static String getCityID() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("city_id", "") : "";
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getCountry() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("country", "") : "";
    }

    public static String getCountryID() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("country_id", "") : "";
    }

    public static boolean getCrackXx() {
        return CrackDetector.isCracked();
    }

    public static int getCurrentDecoder() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getCurrentDecoder();
        }
        return -1;
    }

    public static int getCurrentPlayStreamIndex() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getCurrentPlayStreamIndex();
        }
        return -1;
    }

    public static Map<String, List<String>> getCurrentShifts() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getCurrentShifts();
        }
        return null;
    }

    public static int getCurrentStreamIndex() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getCurrentStreamIndex();
        }
        return -1;
    }

    public static Map<String, List<String>> getCurrentStreams() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getCurrentStreams();
        }
        return null;
    }

    public static String getCuuidData(Context context) {
        return DeviceIds.getCuuid(context);
    }

    /**
     * Builds a new array on each call, so callers may change it. The entries are host:port
     * strings: three on port 80 and the last on port 53.
     */
    public static String[] getDNSArray() {
        return new String[]{"180.76.76.76:80", "119.29.29.29:80", "182.254.116.116:80", "8.8.8.8:53"};
    }

    public static boolean getDebug() {
        return debug;
    }

    public static int getDecodeDeviceState() {
        return decodeDeviceState;
    }

    public static String getDefaultApiDomain() {
        String domain = ConfigStore.get("apiDomain");
        if (TextUtils.isEmpty(domain)) {
            domain = getDebug() ? "http://test.livetest.example" : "http://api.live.example";
        }
        return hostReplaceEnabled ? getrePlayceHost(domain) : domain;
    }

    /**
     * Same order as getDefaultApiDomain, using the cdnDomain key.
     */
    public static String getDefaultCdnDomain() {
        String domain = ConfigStore.get("cdnDomain");
        if (TextUtils.isEmpty(domain)) {
            domain = getDebug() ? "http://test.livetest.example" : "http://cdn.live.example";
        }
        return hostReplaceEnabled ? getrePlayceHost(domain) : domain;
    }

    public static int getDefaultDecoder() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.getDefaultDecoder();
        }
        return -1;
    }

    /**
     * Same order as getDefaultApiDomain, using the gslbDomain key.
     */
    public static String getDefaultGslbDomain() {
        String domain = ConfigStore.get("gslbDomain");
        if (TextUtils.isEmpty(domain)) {
            domain = getDebug() ? "http://test.livetest.example" : "http://gslb.live.example";
        }
        return hostReplaceEnabled ? getrePlayceHost(domain) : domain;
    }

    /**
     * When there is no holder context, or AppInfo.isHubHost is false, the result is the test
     * domain in debug or RemoteConfig's hub entry otherwise, with the built-in hub domain as
     * fallback. This path skips ConfigStore and host replacement.
     */
    public static String getDefaultHubDomain() {
        String testDomain = "http://test.livetest.example";
        String hubDomain = "http://hub.live.example";
        if (AppContextHolder.context == null || !AppInfo.isHubHost(AppContextHolder.context)) {
            if (!getDebug()) {
                testDomain = RemoteConfig.get("hub", hubDomain);
            }
            return testDomain;
        }
        // For a hub host, the ConfigStore, debug and replacement order matches
        // getDefaultApiDomain.
        String domain = ConfigStore.get("hubDomain");
        if (TextUtils.isEmpty(domain)) {
            if (!getDebug()) {
                testDomain = hubDomain;
            }
            domain = testDomain;
        }
        return hostReplaceEnabled ? getrePlayceHost(domain) : domain;
    }

    public static String getDesc() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("desc", "") : "";
    }

    public static int getDevicePerformanceState() {
        return devicePerformanceState;
    }

    public static String getGeo() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("geo", "") : "";
    }

    /**
     * Reads the public gid of whichever controller type is current; returns an empty string when
     * none has been chosen.
     */
    public static String getGid() {
        PlayController playController = currentController;
        if (playController instanceof DefaultPlayController) {
            return ((DefaultPlayController) playController).gid;
        }
        return playController instanceof DgtPlayController ? ((DgtPlayController) playController).gid : "";
    }

    /**
     * Same resolution as getApiDomain, using the gslbDomain entry and getDefaultGslbDomain.
     */
    public static String getGlsbDomain() {
        String gslbDomain = AppParams.params == null ? "" : AppParams.params.get("gslbDomain");
        if (TextUtils.isEmpty(gslbDomain) || "null".equals(gslbDomain)) {
            return getDefaultGslbDomain();
        }
        try {
            String decoded = URLDecoder.decode(gslbDomain, "UTF-8");
            if (!TextUtils.isEmpty(decoded) && Pattern.compile("^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$").matcher(decoded).matches()) {
                return decoded;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return getDefaultGslbDomain();
    }

    public static String getHdDeviceId(Context context) {
        return DeviceIds.getHdDeviceId(context);
    }

    /**
     * Same resolution as getApiDomain, using the hubDomain entry and falling back to
     * getDefaultHubDomain, whose rules differ.
     */
    public static String getHubDomain() {
        String hubDomain = AppParams.params == null ? "" : AppParams.params.get("hubDomain");
        if (TextUtils.isEmpty(hubDomain) || "null".equals(hubDomain)) {
            return getDefaultHubDomain();
        }
        try {
            String decoded = URLDecoder.decode(hubDomain, "UTF-8");
            if (!TextUtils.isEmpty(decoded) && Pattern.compile("^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$").matcher(decoded).matches()) {
                return decoded;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return getDefaultHubDomain();
    }

    public static String getIP() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("ip", "") : "";
    }

    public static String getISP() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("isp", "") : "";
    }

    public static String getISPCode() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("isp_code", "") : "";
    }

    /**
     * Returns -1 when the detector reports 1 or 2, and 0 for any other result or while appContext
     * is still null.
     */
    public static int getIsXDeviceState() {
        int state = 0;
        if (appContext != null) {
            boolean detected;
            switch (XDeviceDetector.getInstance().detect(appContext)) {
                case 1:
                case 2:
                    detected = true;
                    break;
                default:
                    detected = false;
                    break;
            }
            if (detected) {
                state = -1;
            }
        }
        return state;
    }

    /**
     * Returns false until startUp has created the player_strategy store in a host app.
     */
    public static boolean getNeedRefreshRender() {
        return PlayerStrategyStore.prefs != null && PlayerStrategyStore.prefs.preferences.getBoolean("refreshRender", false);
    }

    /**
     * Returns the device clock plus the stored diff_server_time offset, or the raw clock when no
     * offset is stored. Example: 1 000 000 with an offset of -2 000 gives 998 000.
     */
    public static long getNetTime() {
        Context context = SpiderAgent.getContext();
        long currentTimeMillis = System.currentTimeMillis();
        if (!(context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).contains("diff_server_time") : false)) {
            return currentTimeMillis;
        }
        Context context2 = SpiderAgent.getContext();
        return currentTimeMillis + (context2 != null ? context2.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0) : 0);
    }

    public static Map<String, String> getPlayExtras() {
        return currentController.getPlayExtras();
    }

    public static PlayController getPrePlayController() {
        return prePlayController;
    }

    public static boolean getProxyBlock() {
        return proxyBlock;
    }

    public static String getRegion() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("region", "") : "";
    }

    /**
     * PROVINCES_CODE from LIVE_CONFIG takes precedence; that store is opened on first use and then
     * reused. Only an empty code falls back to region_id in spider_prefs.
     */
    public static String getRegionID() {
        if (regionPrefs == null) {
            regionPrefs = new PrefStore(appContext, "LIVE_CONFIG");
        }
        String regionId = regionPrefs.preferences.getString("PROVINCES_CODE", "");
        if (!TextUtils.isEmpty(regionId)) {
            return regionId;
        }
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("region_id", "") : "";
    }

    public static String getRegions() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("regions", "") : "";
    }

    public static String getRemote() {
        Context context = SpiderAgent.getContext();
        return context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getString("remote", "") : "";
    }

    /**
     * Same sum as getNetTime, but it returns -1 instead of the raw clock when no offset is stored,
     * so callers can tell the two cases apart.
     */
    public static long getServerTime() {
        Context context = SpiderAgent.getContext();
        long serverTime = -1;
        if (context != null ? context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).contains("diff_server_time") : false) {
            Context context2 = SpiderAgent.getContext();
            serverTime = System.currentTimeMillis() + (context2 != null ? context2.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0) : 0);
        }
        return serverTime;
    }

    public static byte[] getStreams(Context context, String channelId) {
        return StreamCache.getStreams(context, channelId, 0L);
    }

    public static String getrePlayceHost(String url) {
        if (hostReplaceEnabled && !replaceHosts.isEmpty()) {
            Set<String> keySet = replaceHosts.keySet();
            if (keySet != null && !keySet.isEmpty()) {
                Iterator<String> it = keySet.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String host = it.next();
                    if (!TextUtils.isEmpty(host) && url.contains(host)) {
                        url = url.replace(host, replaceHosts.get(host));
                        break;
                    }
                }
            } else {
                return url;
            }
        }
        return url;
    }

    public static boolean haveChannelDecoder() {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.haveChannelDecoder();
        }
        return false;
    }

    /**
     * The flag reaches HdmiController only after the default controller exists; earlier calls are
     * dropped.
     */
    public static void hdmiConnect(boolean connected) {
        PlayController playController = defaultController;
        if (playController != null) {
            HdmiController.setHdmiConnected(connected);
        }
    }

    /**
     * On the main thread the work is submitted to the shared executor as a DeviceStateTask, and
     * the executor is created on first use; on any other thread initDeviceInfo runs at once.
     */
    public static void initDeviceState() {
        if (AppInfo.isMainThread()) {
            DeviceStateTask deviceStateTask = new DeviceStateTask();
            if (ThreadPools.executor == null) {
                ThreadPools.init();
            }
            ThreadPools.executor.submit(deviceStateTask);
            return;
        }
        initDeviceInfo();
    }

    /**
     * Rebuilds the replacement table from scratch on each call. Entries are added only when the
     * app's name equals the one given to setReplace and both that name and the replacement are
     * non-empty. The enabled flag is set regardless, so it can be true with an empty table, in
     * which case getrePlayceHost changes nothing.
     */
    public static void initMagisk(Context context) {
        replaceHosts.clear();
        hostReplaceEnabled = AppInfo.detectMagisk();
        String appName = AppInfo.getAppName(context);
        if (TextUtils.equals(appName, name) && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(replace)) {
            replaceHosts.put("live.example", replace);
            replaceHosts.put("livetest.example", replace);
        }
    }

    /**
     * Adds hdDeviceid to the caller's map in place and returns that same map. It returns null, not
     * the unchanged map, when map is null or no id is available.
     */
    public static Map<String, String> interceptorHeader(Map<String, String> map) {
        if (map != null) {
            String hdDeviceId = DeviceIds.getHdDeviceId(appContext);
            if (!TextUtils.isEmpty(hdDeviceId)) {
                map.put("hdDeviceid", hdDeviceId);
                return map;
            }
        }
        return null;
    }

    /**
     * Returns an empty string whatever url is.
     */
    public static String interceptorUrl(String url) {
        return "";
    }

    /**
     * True only when the user info is non-null and non-empty.
     */
    public static boolean isBowangUser() {
        return (BowangUserHolder.userInfo == null || BowangUserHolder.userInfo.isEmpty()) ? false : true;
    }

    public static boolean isSce(String value) {
        return SceChecker.isSce(value);
    }

    /**
     * Ids starting with dgt- go to the dgt controller; all others, including null or empty ids, go
     * to the default one. Unlike the play methods, this does not stop MiniPlugin, apply track
     * params or custom streams, or record use time.
     */
    public static void loadChannel(String channelId) {
        // The outgoing controller is remembered so stopChannel can stop it as well.
        prePlayController = currentController;
        if (TextUtils.isEmpty(channelId) || !channelId.startsWith("dgt-")) {
            if (defaultController == null) {
                defaultController = new DefaultPlayController(appContext);
            }
            currentController = defaultController;
        } else {
            if (dgtController == null) {
                dgtController = new DgtPlayController(appContext);
            }
            currentController = dgtController;
        }
        currentController.loadChannel(channelId);
    }

    public static void needReportData(boolean needReport) {
        PlayController playController = currentController;
        if (playController != null) {
            playController.needReportData(needReport);
        }
    }

    /**
     * Returns 0 whether or not a controller handled the call; preStream does the same.
     */
    public static int nextStream() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.nextStream();
        }
        return 0;
    }

    public static void onBufferingUpdate(int percent) {
    }

    public static void onCompletion() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.onCompletion();
        }
    }

    /**
     * Returns true even when no controller exists to receive the error.
     */
    public static boolean onError(int what, int extra) {
        PlayController playController = currentController;
        if (playController != null) {
            playController.onError(what, extra);
        }
        return true;
    }

    public static boolean onInfo(int what, int extra) {
        PlayController playController = currentController;
        if (playController != null) {
            return playController.onInfo(what);
        }
        return false;
    }

    public static void onPrepared() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.onPrepared();
        }
    }

    /**
     * Stops MiniPlugin playback first, then picks a controller as loadChannel does. Track params
     * persist across plays, but custom streams are handed over once and then cleared, so
     * setCustomChannelStreams must be called again before each play that needs them. recordUseTime
     * then closes the interval since the previous mark.
     */
    public static void playChannel(String channelId) {
        MiniPlugin.stopPlay();
        prePlayController = currentController;
        if (TextUtils.isEmpty(channelId) || !channelId.startsWith("dgt-")) {
            if (defaultController == null) {
                defaultController = new DefaultPlayController(appContext);
            }
            currentController = defaultController;
        } else {
            if (dgtController == null) {
                dgtController = new DgtPlayController(appContext);
            }
            currentController = dgtController;
        }
        currentController.setTrackParams(ChannelParams.trackParams);
        currentController.setCustomStreams(ChannelParams.customStreams);
        ChannelParams.customStreams = null;
        currentController.playChannel(channelId);
        recordUseTime();
    }

    /**
     * Same sequence as playChannel, ending in the VIP time-shift call with the given time.
     */
    public static void playTimeShiftByVip(String channelId, long time) {
        MiniPlugin.stopPlay();
        prePlayController = currentController;
        if (TextUtils.isEmpty(channelId) || !channelId.startsWith("dgt-")) {
            if (defaultController == null) {
                defaultController = new DefaultPlayController(appContext);
            }
            currentController = defaultController;
        } else {
            if (dgtController == null) {
                dgtController = new DgtPlayController(appContext);
            }
            currentController = dgtController;
        }
        currentController.setTrackParams(ChannelParams.trackParams);
        currentController.setCustomStreams(ChannelParams.customStreams);
        ChannelParams.customStreams = null;
        currentController.playTimeShiftByVip(channelId, time);
        recordUseTime();
    }

    /**
     * Same sequence as playChannel, ending in the time-shift call with the given time.
     */
    public static void playTimeShiftChannel(String channelId, long time) {
        MiniPlugin.stopPlay();
        prePlayController = currentController;
        if (TextUtils.isEmpty(channelId) || !channelId.startsWith("dgt-")) {
            if (defaultController == null) {
                defaultController = new DefaultPlayController(appContext);
            }
            currentController = defaultController;
        } else {
            if (dgtController == null) {
                dgtController = new DgtPlayController(appContext);
            }
            currentController = dgtController;
        }
        currentController.setTrackParams(ChannelParams.trackParams);
        currentController.setCustomStreams(ChannelParams.customStreams);
        ChannelParams.customStreams = null;
        currentController.playTimeShiftChannel(channelId, time);
        recordUseTime();
    }

    public static int preStream() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.preStream();
        }
        return 0;
    }

    public static void report(String event, Map<String, Object> map) {
        EventReporter.report(event, map);
    }

    public static void resume() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.resume();
        }
    }

    public static void saveChannelDecoder(int decoder) {
        PlayController playController = currentController;
        if (playController != null) {
            playController.saveChannelDecoder(decoder);
        }
    }

    public static void saveDefaultDecoder(int decoder) {
        PlayController playController = currentController;
        if (playController != null) {
            playController.saveDefaultDecoder(decoder);
        }
    }

    /**
     * Held until the next play method hands it to the controller and clears it; loadChannel leaves
     * it in place.
     */
    public static void setCustomChannelStreams(Map<String, List<String>> map) {
        ChannelParams.customStreams = map;
    }

    public static void setProxyBlock(boolean block) {
        proxyBlock = block;
        DebugFlags.proxyBlock = block;
    }

    /**
     * Nothing is stored unless both values are non-empty. The new values take effect only at the
     * next initMagisk, which startUp runs first.
     */
    public static void setReplace(String appName, String replaceHost) {
        if (!(TextUtils.isEmpty(appName) || TextUtils.isEmpty(replaceHost))) {
            name = appName;
            replace = replaceHost;
        }
    }

    /**
     * The map is stored by reference; any Throwable raised here is caught and dropped.
     */
    public static void setRules(Map<Integer, String> map) {
        try {
            RuleManager.getInstance().rules = map;
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * A null map is ignored, so the previous params stay in use for later plays.
     */
    public static void setTrackParams(Map<String, String> map) {
        if (map != null) {
            ChannelParams.trackParams = map;
        }
    }

    /**
     * Only type 1 shows anything. With a null or empty map, both values are empty strings; with a
     * map lacking k or p, the missing value is null.
     */
    public static void showSplashAd(String adId, int type, Map<String, String> map) {
        if (type == 1) {
            String kValue = "";
            String pValue = "";
            if (map != null && !map.isEmpty()) {
                kValue = map.get("k");
                pValue = map.get("p");
            }
            SplashAdLauncher.show(appContext, kValue, pValue);
        }
    }

    /**
     * The reflective call is wrapped on its own, so the later steps still run if it fails. The
     * timers are cancelled and then nulled, so a second shutDown skips them.
     */
    public static void shutDown() {
        try {
            if (KuyunHelper.trackerClass != null) {
                ReflectInvoker.invoke(KuyunHelper.trackerClass, "shutDown", new Object[0]);
            }
        } catch (Throwable ignored) {
        }
        HdmiController.release();
        SpiderAgent.stopService();
        DefaultPlayController defaultPlayController = defaultController;
        if (defaultPlayController != null && defaultPlayController.timerHolder != null) {
            TimerHolder timerHolder = defaultPlayController.timerHolder;
            if (timerHolder.reportTimer != null) {
                timerHolder.reportTimer.cancel();
                timerHolder.reportTimer = null;
            }
            if (timerHolder.checkTimer != null) {
                timerHolder.checkTimer.cancel();
                timerHolder.checkTimer = null;
            }
        }
    }

    public static void startCheck(Context context) {
    }

    /**
     * Clears pending messages of the listed kinds, including any queued 4, before sending one new
     * 4, so repeated calls leave a single pending request.
     */
    public static void startNextSongPlay() {
        DgtPlayController dgtPlayController = dgtController;
        if (dgtPlayController != null) {
            Log.d("PlayController", "startNextSongPlay");
            dgtPlayController.playHandler.removeMessages(1);
            dgtPlayController.messageHandler.removeMessages(1);
            dgtPlayController.messageHandler.removeMessages(2);
            dgtPlayController.nextSongHandler.removeMessages(4);
            dgtPlayController.nextSongHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Does nothing for a null context. initMagisk runs first, using the passed context, before
     * appContext is set. Host apps get the full setup split by process type; other apps only start
     * the spider service and, on a hub host, the lite reporter. The date block at the end runs in
     * both cases.
     */
    public static void startUp(Context context, String hostClassName) {
        if (context != null) {
            initMagisk(context);
            // The application context is stored rather than the passed one, and the holder gets
            // the same reference.
            AppContextHolder.context = appContext = context.getApplicationContext();
            if (AppInfo.isHostApp(appContext)) {
                if (PlayerStrategyStore.prefs == null) {
                    PlayerStrategyStore.prefs = new PrefStore(appContext, "player_strategy");
                }
                // The warm-up thread and spider service start before the process checks, so every
                // process of a host app runs them.
                new Thread(new WarmupTask()).start();
                SpiderAgent.startService(appContext, null);
                HostLoader.context = appContext.getApplicationContext();
                if (HostLoader.hostClass == null) {
                    try {
                        // The host class is loaded at most once per process; a failure is logged
                        // and leaves hostClass null.
                        HostLoader.hostClass = HostLoader.context.getClassLoader().loadClass(hostClassName);
                    } catch (Throwable e) {
                        Log.e("LiveHost", "", e);
                    }
                }
                // Setting the mark here means the first recordUseTime after start-up counts time
                // since launch rather than only setting the mark.
                playStartTime = SystemClock.uptimeMillis();
                if (AppInfo.isMainProcess(appContext)) {
                    // The tracker goes in first: off the main thread, initDeviceState logs device_info at once.
                    try {
                        EventLogger.context = appContext.getApplicationContext();
                        EventLogger.trackerClass = appContext.getClassLoader().loadClass("com.ralredor.tvcore.tea.TeaTracker");
                    } catch (Throwable e) {
                        Logger.error("TeaInvoker", "init", e);
                    }
                    initDeviceState();
                    LaunchStats.init(appContext);
                    // migrate the legacy launch counter and use time once
                    if (!LaunchStats.prefs.preferences.contains("new_launch_times")) {
                        if (LaunchStats.prefs.preferences.contains("launch_times")) {
                            PrefStore prefStore = LaunchStats.prefs;
                            int launchTimes = LaunchStats.getLaunchTimes();
                            prefStore.editor.putInt("new_launch_times", launchTimes).apply();
                            PrefStore prefStore2 = LaunchStats.prefs;
                            long useTime = LaunchStats.getUseTime();
                            prefStore2.editor.putLong("use_time", useTime).apply();
                        }
                    }
                    // Adds one launch to new_launch_times and pins an overflowed count at
                    // Integer.MAX_VALUE. Example: 41 stored becomes 42.
                    int launchCount = LaunchStats.prefs.preferences.contains("new_launch_times") ? LaunchStats.prefs.preferences.getInt("new_launch_times", 0) : LaunchStats.getLaunchTimes();
                    int newLaunchCount = launchCount + 1;
                    if (newLaunchCount < 0) {
                        newLaunchCount = Integer.MAX_VALUE;
                    }
                    LaunchStats.prefs.editor.putInt("new_launch_times", newLaunchCount).apply();
                    LaunchStats.onLaunch(appContext);
                    RemoteConfig.init(appContext);
                    HostLoader.init(appContext);
                    if (appContext != null) {
                        String packageName = AppInfo.getPackageName(appContext);
                        int versionCode = AppInfo.getVersionCode(appContext);
                        // StartupTask runs unless the package equals one of the three names listed
                        // and its version code is above the threshold paired with that name.
                        if ((!("com.belviza.tvlive2".equals(packageName) && versionCode > 244) && (!("com.ralredor.newlive".equals(packageName) && versionCode > 343) && (!("com.belviza.tvlive2.beta".equals(packageName) && versionCode > 159))))) {
                            new Thread(new StartupTask(appContext)).start();
                        }
                    }
                    if (appContext != null && KuyunHelper.isEnabled(appContext)) {
                        try {
                            Context applicationContext = appContext.getApplicationContext();
                            // The tracker class is loaded and initialized through reflection only
                            // when KuyunHelper.isEnabled; shutDown later calls its shutDown the
                            // same way.
                            KuyunHelper.trackerClass = applicationContext.getClassLoader().loadClass("com.ralredor.tvcore.kuyun.KuyunTracker");
                            if (KuyunHelper.trackerClass != null) {
                                ReflectInvoker.invoke(KuyunHelper.trackerClass, "init", new Object[]{applicationContext});
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    RuleManager.getInstance().context = appContext;
                    // The tracker exists only in the main process, so view-tracking calls from
                    // other processes end in the wrappers' catch blocks.
                    viewReportTracker = new ViewReportTracker();
                    new CrackDetector();
                    if (context.getPackageName().equals("com.ralredor.newlive")) {
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // commit writes this flag synchronously rather than in the background.
                        edit.putBoolean("KEY_SWITCH_HOST_SELECT", false).commit();
                    }
                    // ReportHelper receives the detector result (1 or 2 counts as true) for the
                    // live app, and always true for other apps.
                    if (AppInfo.isLiveApp(appContext)) {
                        boolean detected;
                        switch (XDeviceDetector.getInstance().detect(context)) {
                            case 1:
                            case 2:
                                detected = true;
                                break;
                            default:
                                detected = false;
                                break;
                        }
                        ReportHelper.init(context, detected);
                    } else {
                        ReportHelper.init(context, true);
                    }
                    ExtraInitializer.init(context);
                    Initializer initializer = Initializer.getInstance(appContext);
                    MainHandlerHolder handlerHolder = MainHandlerHolder.getInstance();
                    DelayedInitTask delayedInitTask = new DelayedInitTask(initializer, appContext);
                    // The delayed initializer is posted 2000 ms ahead only when the main handler
                    // exists; otherwise it is never scheduled.
                    if (handlerHolder.handler != null) {
                        handlerHolder.handler.postDelayed(delayedInitTask, 2000);
                    }
                } else if (AppInfo.isPlayerProcess(appContext) || AppInfo.isPushProcess(appContext) || AppInfo.isDaemonProcess(appContext)) {
                    // Player, push and daemon processes only initialize HostLoader.
                    HostLoader.init(appContext);
                } else if (AppInfo.isSettingsProcess(appContext)) {
                    try {
                        // The key is cleared in MMKV. If MMKV throws, the same key is cleared in a
                        // SharedPreferences file of the same name instead.
                        MMKV.mmkvWithID("settings.prefs", MMKV.SINGLE_PROCESS_MODE).putString("key_fc_tag", null);
                    } catch (Throwable e) {
                        appContext.getSharedPreferences("settings.prefs", Context.MODE_PRIVATE).edit().putString("key_fc_tag", null).apply();
                    }
                }
            } else {
                SpiderAgent.startService(appContext, null);
                if (AppInfo.isHubHost(context)) {
                    ReportHelper.initLite(appContext);
                }
            }
            try {
                // Below API M, with version code at most 786, both KEY_MENU_ANIMA keys in
                // LIVE_CONFIG are set to today's date. The date comes from the server-adjusted
                // clock and is formatted in the device's default zone. Any exception here is
                // swallowed.
                if (context != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && AppInfo.getVersionCode(context) <= 786) {
                    SharedPreferences liveConfig = context.getSharedPreferences("LIVE_CONFIG", Context.MODE_PRIVATE);
                    SharedPreferences spiderPrefs = context.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE);
                    long currentTimeMillis = System.currentTimeMillis();
                    if (spiderPrefs.contains("diff_server_time")) {
                        Context context9 = SpiderAgent.getContext();
                        currentTimeMillis += context9 != null ? context9.getSharedPreferences("spider_prefs", Context.MODE_PRIVATE).getLong("diff_server_time", 0) : 0;
                    }
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currentTimeMillis));
                    liveConfig.edit().putString("KEY_MENU_ANIMA_IN", today).apply();
                    liveConfig.edit().putString("KEY_MENU_ANIMA_OUT", today).apply();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stops the previous controller, then the current one. When both are the same object, it
     * receives stopChannel twice.
     */
    public static void stopChannel() {
        PlayController playController = prePlayController;
        if (playController != null) {
            playController.stopChannel();
        }
        PlayController playController2 = currentController;
        if (playController2 != null) {
            playController2.stopChannel();
        }
    }

    public static void stopCrawl(String url) {
        SpiderAgent.stopPlay(url);
    }

    /**
     * Runs only when the default controller exists. It disables and flushes the track session and
     * drops its queued events. It then closes the exit dialog, sets a reason if the dialog is
     * still open, finishes the exit tracker, and resets the dialog and lastClickTime.
     */
    public static void stopFromAct() {
        if (defaultController != null) {
            SessionManager sessionManager = SessionManager.getInstance(defaultController.context);
            TrackSession trackSession = TrackSession.getInstance(sessionManager.context);
            trackSession.setEnabled(false);
            trackSession.flush();
            trackSession.events.clear();
            ExitTracker exitTracker = ExitTracker.getInstance(sessionManager.context);
            if (exitTracker.dialogInfo != null) {
                exitTracker.dialogInfo.close("\u9000\u51fa");
            }
            ExitTracker exitTracker2 = ExitTracker.getInstance(sessionManager.context);
            if (exitTracker2.dialogInfo != null) {
                ExitDialogInfo exitDialogInfo = exitTracker2.dialogInfo;
                if (!exitDialogInfo.closed) {
                    // The reason is set only when the earlier close call left the dialog open.
                    exitDialogInfo.closeReason = "\u9000\u51fa\u5e94\u7528";
                }
            }
            exitTracker2.finish(true);
            if (exitTracker2.dialogInfo != null) {
                exitTracker2.dialogInfo = null;
            }
            ExitTracker.lastClickTime = 0;
        }
    }

    public static void stopPlay() {
        // Use time is recorded before stopping, so the interval up to the stop is counted.
        recordUseTime();
        PlayController playController = currentController;
        if (playController != null) {
            playController.stopPlay();
        }
    }

    /**
     * A missing controller or a controller failure is caught and dropped here and in the two
     * switch methods below.
     */
    public static void switchHighStream() {
        try {
            currentController.switchHighStream();
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void switchLowerStream() {
        try {
            currentController.switchLowerStream();
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void switchNormalStream() {
        try {
            currentController.switchNormalStream();
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static void toggleDSJSoftPlayer() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.toggleDSJSoftPlayer();
        }
    }

    public static void toggleHardPlayer() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.toggleHardPlayer();
        }
    }

    public static void toggleIntelligentPlayer() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.toggleIntelligentPlayer();
        }
    }

    public static void toggleSoftPlayer() {
        PlayController playController = currentController;
        if (playController != null) {
            playController.toggleSoftPlayer();
        }
    }

    public static void uploadStopPlaySession() {
        if (defaultController != null) {
            HdmiController.uploadStopPlaySession();
        }
    }

    /**
     * Returns true as soon as HttpUploader.upload returns, without checking its response. Any
     * Throwable along the way gives false.
     */
    public static boolean uploadApkFile(Context context, String fileName) {
        try {
            String apkPath = ApkLocator.getApkPath(context.getPackageName(), context);
            HashMap<String, File> files = new HashMap<>();
            files.put("user.apk", new File(apkPath));
            String appKey = AppInfo.getAppKey(context);
            HttpUploader.upload(ServerUrls.getApkUploadUrl() + appKey + "/" + fileName, files);
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Zips files/log into files/log.zip, replacing any earlier zip, uploads it, and returns true
     * only when the reply reports errCode 0.
     */
    public static boolean uploadDeviceInfo() {
        boolean success = false;
        try {
            File logDir = new File(appContext.getFilesDir(), "log");
            File zipFile = new File(appContext.getFilesDir(), "log.zip");
            if (zipFile.exists()) {
                zipFile.delete();
            }
            String logPath = logDir.getAbsolutePath();
            String zipPath = zipFile.getAbsolutePath();
            // The stream is closed in finally even if zipping throws; the exception still reaches
            // the outer catch and the result stays false.
            ZipOutputStream stream = new ZipOutputStream(new FileOutputStream(zipPath));
            try {
                File source = new File(logPath);
                // ZipUtils receives the log directory's parent path with a trailing separator,
                // plus the directory's own name.
                ZipUtils.zip(source.getParent() + File.separator, source.getName(), stream);
                stream.finish();
            } finally {
                stream.close();
            }
            // With null params the user id is an empty string. With params that lack a userid key,
            // the name gets the text null.
            String userId = AppParams.params == null ? "" : AppParams.params.get("userid");
            HashMap<String, File> files = new HashMap<>();
            files.put("temp_file.zip", zipFile);
            String appKey = AppInfo.getAppKey(appContext);
            // Spaces are removed from the whole name. Example: model Box One, brand xyz, release 9
            // and user id 42 give BoxOne_xyz_os_9_userid_42.
            String uploadName = (android.os.Build.MODEL + "_" + android.os.Build.BRAND + "_os_" + android.os.Build.VERSION.RELEASE + "_userid_" + userId).replaceAll(" ", "").trim();
            String response = HttpUploader.upload(ServerUrls.getLogUploadUrl() + appKey + "/" + uploadName, files);
            // optInt returns 0 when errCode is absent, so a JSON reply without that key also
            // counts as success. A reply that is not JSON throws and leaves false.
            success = new JSONObject(response).optInt("errCode") == 0;
        } catch (Exception ignored) {
        }
        return success;
    }
}
