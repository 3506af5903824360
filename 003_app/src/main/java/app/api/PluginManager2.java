/*
 * Forwards app calls to a dynamically loaded plug-in through static methods. Query methods read
 * from the PluginBridge held in delegate and return a fixed default when no bridge is set: an
 * empty string, -1, 0, false, true, null or INTELLIGENT_DECODER. Command methods call a named
 * static method on the bridge's pluginClass by reflection and log any Throwable. loadPlugin
 * installs the module file, builds a class loader and a fresh bridge, and assigns delegate before
 * the bridge's init runs. fetchPlugins runs one PluginTask per module name concurrently and passes
 * the non-null UpgradeResults to a LoadCallback, while startLoading and loadPluginInBackground
 * move this blocking work off the main thread.
 */
package app.api;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PluginManager2 {
    /**
     * Copied into PluginManager.verifyMd5 at the start of each load and fetch; it is not read
     * anywhere else in this class.
     */
    public static boolean verifyMd5 = true;
    /**
     * Assigned only in loadPlugin, which replaces it with a new bridge on each successful file
     * check. It stays null until then, which is why every method tests it first. A load that finds
     * no module file returns before this assignment, so any earlier bridge remains in use.
     */
    public static PluginBridge delegate;
    /**
     * When this is non-null and upgradeUrl is non-empty, fetchPlugins builds one task per entry,
     * in list order, instead of the built-in seven. A duplicate name produces a duplicate task.
     */
    public static List<String> pluginNames;

    /**
     * Unlike the other queries, this falls back to DeviceIdProvider rather than a fixed value, so
     * it yields an id even before any plug-in is loaded.
     */
    public static String getHdDeviceId(Context context) {
        return delegate != null ? delegate.getHdDeviceId(context) : DeviceIdProvider.getDeviceId(context);
    }

    /** The device id that the plug-in reports, as getHdDeviceId. */
    public static String getDeviceId() {
        // Takes its context from AppContext.context instead of a parameter, so that field must be
        // set before the call.
        return getHdDeviceId(AppContext.context);
    }

    public static String getChannelKey() {
        // Both channel accessors go through getConfig, so they return an empty string until a
        // bridge exists.
        return getConfig("channelKey");
    }

    public static String getChannelName() {
        return getConfig("channelName");
    }

    public static String getSessionId() {
        return delegate != null ? delegate.getSessionId() : "";
    }

    public static int getVersionCode() {
        // Returns 0 before load, which callers cannot tell apart from a bridge that reports 0.
        return delegate != null ? delegate.getVersionCode() : 0;
    }

    public static boolean isEnabled() {
        // Defaults to false, the opposite of isAllowed and isPermitted, which default to true.
        if (delegate != null) {
            return delegate.isEnabled();
        }
        return false;
    }

    public static int getPluginVersionCode(Context context) {
        // Unlike getModuleVersion, this does not catch exceptions from PluginManager, so a failure
        // propagates to the caller.
        return PluginManager.getInstance().getCurrentVersion(context, "plugin");
    }

    public static int getModuleVersion(Context context, String plugin) {
        // Any exception from the version lookup is turned into -1. For example,
        // getModuleVersion(ctx, "epg") returns -1 if that lookup throws.
        try {
            return PluginManager.getInstance().getCurrentVersion(context, plugin);
        } catch (Exception exception) {
            return -1;
        }
    }

    public static String getBuildInfo() {
        return delegate != null ? delegate.getBuildInfo() : "";
    }

    public static String getSourceId() {
        return delegate != null ? delegate.getSourceId() : "";
    }

    public static int getCoreVersion(Context context) {
        // Same lookup as getPluginVersionCode, but for the "tvcore" module, and also without a
        // catch.
        return PluginManager.getInstance().getCurrentVersion(context, "tvcore");
    }

    public static boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }
        return false;
    }

    public static void initDevice() {
        if (delegate != null) {
            // The reflective call passes null as its target, so the named method is invoked as a
            // static method of pluginClass. Every Throwable, including errors, is caught and
            // logged under the "Plugin" tag, so a missing or failing plug-in method never reaches
            // the caller. The other command methods below follow the same pattern.
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "initDeviceState", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void setInitParams(Map<String, String> param) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    // The whole map is passed as the single argument to initParams.
                    ReflectInvoker.invoke(null, cls, "initParams", new Object[]{param});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static Map<String, String> processParams(Map<String, String> param) {
        // Returns null, not an empty map, when no bridge is set, so callers must handle null.
        return delegate != null ? delegate.processParams(param) : null;
    }

    public static String getConfig(String key) {
        return delegate != null ? delegate.getConfig(key) : "";
    }

    /**
     * Synchronized methods share the class lock, so getFlag, getStatus, recordTime and the other
     * synchronized calls run one at a time. loadPlugin is not synchronized, so delegate can change
     * while one of them is running.
     */
    public static synchronized int getFlag(String key) {
        return delegate != null ? delegate.getFlag(key) : -1;
    }

    public static synchronized void setReportEnabled(boolean enabled) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    // The boolean is autoboxed into the argument array, so the plug-in method is
                    // looked up with a single Boolean argument.
                    ReflectInvoker.invoke(null, cls, "needReportData", new Object[]{enabled});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void notifyCompletion() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "onCompletion", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static boolean isAllowed(int first, int second) {
        // Defaults to true, so checks pass while no plug-in is loaded.
        return delegate != null ? delegate.isAllowed(first, second) : true;
    }

    public static boolean isPermitted(int first, int second) {
        return delegate != null ? delegate.isPermitted(first, second) : true;
    }

    /** The device player's error on the stream (MediaPlayer's what and extra): the plug-in tries the next one. */
    public static void notifyError(int what, int extra) {
        // The argument order follows MediaPlayer's listener: what first, then extra, both boxed to
        // Integer.
        if (delegate != null && delegate.pluginClass != null) {
            try {
                ReflectInvoker.invoke(null, delegate.pluginClass, "onError", new Object[]{what, extra});
            } catch (Throwable th) {
                Log.e("Plugin", "", th);
            }
        }
    }

    public static void notifyPrepared() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "onPrepared", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static synchronized int getStatus(String key) {
        // All of getStatus, recordTime and recordDuration return -1 when no bridge is set.
        return delegate != null ? delegate.getStatus(key) : -1;
    }

    public static synchronized int recordTime(String key, long value) {
        return delegate != null ? delegate.recordTime(key, value) : -1;
    }

    public static synchronized int recordDuration(String key, long value) {
        return delegate != null ? delegate.recordDuration(key, value) : -1;
    }

    public static void reportChannelProgram(String channelId, String userId, String chanPsr, String psr, long startTime, long endTime, List<Map<String, Object>> programs, Context context) {
        if (delegate != null) {
            // Builds the report payload. gid comes from getGroupId and hddeviceid from
            // getHdDeviceId using the context argument rather than AppContext. startTime and
            // endTime are boxed as Long, and the programs list is inserted as given. Without a
            // bridge nothing is built and the report is dropped without a log.
            Map<String, Object> params = new HashMap<>();
            params.put("chan_p_sr", chanPsr);
            params.put("p_sr", psr);
            params.put("gid", getGroupId());
            params.put("userId", userId);
            params.put("hddeviceid", getHdDeviceId(context));
            params.put("channelId", channelId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("programs", programs);
            delegate.report("channel_program", params);
        }
    }

    public static synchronized void resumePlayback() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "resume", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void saveChannelDecoder(DecoderType decoderType) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    // The enum's getValue result is passed, not the enum itself. Because that call
                    // sits inside the try, a null decoderType throws there and is logged like a
                    // reflection failure.
                    ReflectInvoker.invoke(null, cls, "saveChannelDecoder", new Object[]{decoderType.getValue()});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void startPlugin(Context context, String pluginName, String channelName, PluginCallback callback, String p_sr, String chan_p_sr) {
        // Calls loadPlugin directly on the current thread with no main-looper check, so the caller
        // blocks until loading and the callback finish.
        loadPlugin(context, pluginName, channelName, callback, p_sr, chan_p_sr);
    }

    public static void handleRecyclerEvent(int action, View view, int position) {
    }

    public static void saveDefaultDecoder(DecoderType decoderType) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "saveDefaultDecoder", new Object[]{decoderType.getValue()});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void initPlugins(Context context, String upgradeUrl, Map headers, LoadCallback callback) {
        // Runs fetchPlugins on the caller's thread, blocking until every module task has
        // completed.
        fetchPlugins(context, upgradeUrl, headers, callback);
    }

    public static synchronized void setCustomStreams(Map<String, List<String>> streams) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    // The plug-in's method name differs from this wrapper's:
                    // setCustomChannelStreams.
                    ReflectInvoker.invoke(null, cls, "setCustomChannelStreams", new Object[]{streams});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void addParam(String key, String value) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "addParams", new Object[]{key, value});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void setDebugMode(boolean debug) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "setDebug", new Object[]{debug});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void attachPage(String attach) {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        // Boolean.FALSE is always sent as the second argument. Every branch
                        // returns early. The outer catch only handles throwables raised outside
                        // this inner try, such as while reading delegate or pluginClass.
                        ReflectInvoker.invoke(null, cls, "attachPageName", new Object[]{attach, Boolean.FALSE});
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(th));
        }

    }

    public static void applyRules(Map<Integer, String> rules) {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        // Forwards the Integer-keyed rules map unchanged to the plug-in's
                        // setRules, using the same nested try pattern as attachPage.
                        ReflectInvoker.invoke(null, cls, "setRules", new Object[]{rules});
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(th));
        }

    }

    public static void loadPlugin(Context context, String pluginName, String channelName, PluginCallback callback, String p_sr, String chan_p_sr) {
        int code;
        PluginManager manager = PluginManager.getInstance();
        // Copied on every load, so a change to verifyMd5 takes effect on the next load or fetch.
        manager.verifyMd5 = verifyMd5;
        // Resolves where the module named "plugin" is expected on disk.
        File pluginFile = PluginManager.getModuleFile(context, "plugin");
        // Extract the bundled module when it is not installed yet
        if (!pluginFile.exists()) {
            PluginManager.extractBuiltIn(context, pluginFile, "plugin");
        }
        // This check runs again after extraction, so a failed extraction reports -1 to the
        // callback and leaves delegate untouched.
        if (!pluginFile.exists()) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        // A single class loader serves both bridge init and ChannelLoader, so both resolve classes
        // from the same module file.
        ClassLoader classLoader = PluginClassLoader.create(context, pluginFile);
        PluginBridge bridge = new PluginBridge();
        // delegate is replaced before init runs, so calls from other threads during init already
        // reach the new bridge. Even if init reports an error code, this bridge stays in place.
        delegate = bridge;
        // The code returned by init goes to the callback unchanged.
        code = bridge.init(context, pluginName, classLoader, p_sr, chan_p_sr);
        // Channel loading is skipped when channelName is null, empty or whitespace only. For
        // example, "  " trims to length 0 and is skipped.
        if (!(channelName == null || channelName.trim().length() == 0)) {
            ChannelLoader.load(context, channelName, classLoader);
        }
        if (callback != null) {
            // Runs on whatever thread executed loadPlugin, which is a worker thread when the load
            // started on the main thread through loadPluginInBackground.
            callback.onResult(code);
        }
    }

    public static synchronized void applyTrackParams(Map<String, String> params) {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "setTrackParams", new Object[]{params});
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void startLoading(Context context, String upgradeUrl, Map<String, String> params, LoadCallback callback, String expectedAppLabel, String domainOverride) {
        // Both values are stored on PluginManager statics before any thread starts, so the fetch
        // sees them whichever path runs.
        PluginManager.expectedAppLabel = expectedAppLabel;
        PluginManager.domainOverride = domainOverride;
        // From the main looper the work goes to a new thread running StreamStarter with the same
        // arguments. On any other thread fetchPlugins runs inline and blocks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new StreamStarter(context, upgradeUrl, params, callback)).start();
        } else {
            fetchPlugins(context, upgradeUrl, params, callback);
        }
    }

    public static void fetchPlugins(Context context, String upgradeUrl, Map<String, String> headers, LoadCallback callback) {
        PluginManager instance = PluginManager.getInstance();
        instance.verifyMd5 = verifyMd5;
        // upgradeUrl is stored only if URLUtil treats it as an http or https URL. Otherwise the
        // instance keeps whatever URL it held before.
        if (URLUtil.isNetworkUrl(upgradeUrl)) {
            instance.upgradeUrl = upgradeUrl;
            // The URL is logged only when DebugFlags.enabled is set.
            if (DebugFlags.enabled) {
                Log.d("WY_Plugin", upgradeUrl);
            }
        }

        // Headers are stored even when null, replacing any earlier value.
        instance.requestHeaders = headers;
        // One task per module; the built-in module list is used unless names are configured
        List<PluginTask> tasks = new ArrayList<>();
        // An empty upgradeUrl also forces the built-in list, even when pluginNames is set. An empty
        // pluginNames list with a non-empty upgradeUrl creates no tasks, and the callback gets an empty
        // list.
        if (pluginNames == null || upgradeUrl.isEmpty()) {
            // Built-in module order. invokeAll returns futures in task order, so the results
            // follow this order with null results removed.
            tasks.add(new PluginTask(instance, context, "promote"));
            tasks.add(new PluginTask(instance, context, "plugin"));
            tasks.add(new PluginTask(instance, context, "epg"));
            tasks.add(new PluginTask(instance, context, "pp"));
            tasks.add(new PluginTask(instance, context, "tvcore"));
            tasks.add(new PluginTask(instance, context, "patch"));
            tasks.add(new PluginTask(instance, context, "tencent"));
        } else {
            for (String plugin : pluginNames) {
                tasks.add(new PluginTask(instance, context, plugin));
            }
        }
        List<Future<UpgradeResult>> futures = null;
        try {
            // invokeAll waits for every task, so each future is done afterwards. If submission
            // itself fails, futures stays null and the callback receives an empty list.
            futures = Executors.newCachedThreadPool().invokeAll(tasks);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        List<UpgradeResult> results = new ArrayList<>();
        if (!(futures == null || futures.isEmpty())) {
            for (Future<UpgradeResult> future : futures) {
                try {
                    // Each future is done here. A task that threw makes get throw
                    // ExecutionException, which is printed and leaves that module out. For
                    // example, with seven tasks where one throws and one returns null, the
                    // callback receives five results.
                    if (future.isDone()) {
                        if (future.get() != null) {
                            results.add(future.get());
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        if (callback != null) {
            // The callback always receives a non-null list and runs on the thread that called
            // fetchPlugins.
            callback.onLoaded(results);
        }
    }

    public static void showSplash(String text, int i, Map<String, String> map) {
        if (delegate != null && delegate.pluginClass != null) {
            // Null text becomes "" and a null map becomes a new empty HashMap, so the plug-in's
            // showSplashAd always receives non-null arguments. The int is boxed to Integer.
            if (text == null) {
                text = "";
            }
            if (map == null) {
                map = new HashMap<>();
            }

            try {
                ReflectInvoker.invoke(null, delegate.pluginClass, "showSplashAd", new Object[]{text, i, map});
            } catch (Throwable th) {
                Log.e("Plugin", "", th);
            }
        }
    }

    public static synchronized int getDecoder(int index) {
        // Returns -1 for any index when no bridge is set.
        return delegate != null ? delegate.getDecoder(index) : -1;
    }

    public static void shutDownPlugin() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "shutDown", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static boolean isLoaded(Context context) {
        // Returns false before load, without asking PluginManager whether a module file exists.
        return delegate != null ? delegate.isLoaded(context) : false;
    }

    public static void startNextSong() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "startNextSongPlay", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void clearDecoderChannel() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "clearChannelDecode", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void loadPluginSimple(Context context, String pluginName, PluginCallback callback) {
        // Passes null for channelName, so channel loading is skipped. It also passes null for both
        // p_sr values given to the bridge's init.
        loadPluginInBackground(context, pluginName, null, callback, null, null);
    }

    public static void clearDefaultDecoder() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "clearDefaultDecode", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static void loadPluginInBackground(Context context, String pluginName, String channelName, PluginCallback callback, String p_sr, String chan_p_sr) {
        // On the main looper the load runs on a new thread through PluginStarter with the same
        // arguments. Otherwise loadPlugin runs on the current thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new PluginStarter(context, pluginName, channelName, callback, p_sr, chan_p_sr)).start();
        } else {
            loadPlugin(context, pluginName, channelName, callback, p_sr, chan_p_sr);
        }
    }

    public static void clearPlayData() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "clearPlayData", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static synchronized void stopChannel() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "stopChannel", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static String getPluginText(Context context, String key) {
        // Returns an empty string before load, for every key.
        return delegate != null ? delegate.getPluginText(context, key) : "";
    }

    public static synchronized void stopPlay() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "stopPlay", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static String getPluginProperty(String key) {
        return delegate != null ? delegate.getPluginProperty(key) : "";
    }

    public static void switchToHighStream() {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        // Uses the same nested try and early-return pattern as attachPage.
                        // switchToLowerStream and switchToNormalStream differ only in the plug-in
                        // method name.
                        ReflectInvoker.invoke(null, cls, "switchHighStream", new Object[0]);
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(th));
        }

    }

    public static String getPlayerType() {
        return delegate != null ? delegate.getPlayerType() : "";
    }

    public static void switchToLowerStream() {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        ReflectInvoker.invoke(null, cls, "switchLowerStream", new Object[0]);
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(th));
        }

    }

    public static String getServerInfo() {
        return delegate != null ? delegate.getServerInfo() : "";
    }

    public static void switchToNormalStream() {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        ReflectInvoker.invoke(null, cls, "switchNormalStream", new Object[0]);
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "switchHighStream= " + Log.getStackTraceString(th));
        }

    }

    public static DecoderType getCurrentDecoder() {
        // Falls back to INTELLIGENT_DECODER, the same default as getSavedDecoder.
        return delegate != null ? delegate.getCurrentDecoder() : DecoderType.INTELLIGENT_DECODER;
    }

    public static synchronized void toggleDsjSoftPlayer() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "toggleDSJSoftPlayer", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static int getNetworkType() {
        // Defaults to 0, as getPlayProgress does.
        return delegate != null ? delegate.getNetworkType() : 0;
    }

    public static synchronized void toggleHardPlayer() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "toggleHardPlayer", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static Map<String, List<String>> getChannelStreams() {
        // Returns null rather than an empty map without a bridge, as getCustomStreams does.
        return delegate != null ? delegate.getChannelStreams() : null;
    }

    public static synchronized void toggleIntelligentPlayer() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "toggleIntelligentPlayer", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static int getPlayProgress() {
        return delegate != null ? delegate.getPlayProgress() : 0;
    }

    public static synchronized void toggleSoftPlayer() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "toggleSoftPlayer", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static Map<String, List<String>> getCustomStreams() {
        return delegate != null ? delegate.getCustomStreams() : null;
    }

    public static String getPluginId(Context context) {
        return delegate != null ? delegate.getPluginId(context) : "";
    }

    public static void trackRecyclerViewClick(View view, int position) {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        // The View is passed as is, and position is boxed to Integer.
                        ReflectInvoker.invoke(null, cls, "trackRecyclerViewClick", new Object[]{view, position});
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "trackRecyclerViewClick= " + Log.getStackTraceString(th));
        }

    }

    public static String[] getPluginNames() {
        // Returns a null array when no bridge is set. This reads from the bridge, not from the
        // pluginNames field used by fetchPlugins.
        return delegate != null ? delegate.getPluginNames() : null;
    }

    public static void trackRecyclerViewFocus(View view, boolean hasFocus, int position) {
        try {
            if (delegate != null) {
                Class<?> cls = delegate.pluginClass;
                if (cls != null) {
                    try {
                        // Arguments go to the plug-in in the order view, hasFocus, position.
                        ReflectInvoker.invoke(null, cls, "trackRecyclerViewFocus", new Object[]{view, hasFocus, position});
                        return;
                    } catch (Throwable th) {
                        Log.e("Plugin", "", th);
                        return;
                    }
                }
                return;
            }
        } catch (Throwable th) {
            Log.e("Plugin", "trackRecyclerViewFocus= " + Log.getStackTraceString(th));
        }

    }

    public static DecoderType getSavedDecoder() {
        return delegate != null ? delegate.getSavedDecoder() : DecoderType.INTELLIGENT_DECODER;
    }

    public static void triggerClick() {
        if (delegate != null) {
            Class<?> cls = delegate.pluginClass;
            if (cls != null) {
                try {
                    ReflectInvoker.invoke(null, cls, "triggerClick", new Object[0]);
                } catch (Throwable th) {
                    Log.e("Plugin", "", th);
                }
            }
        }
    }

    public static int getStatusCode() {
        // Returns -1 before load, like the other int status queries.
        return delegate != null ? delegate.getStatusCode() : -1;
    }

    public static String getChannelInfo() {
        return delegate != null ? delegate.getChannelInfo() : "";
    }

    public static boolean isChannelAvailable(Context context, String channelName) {
        // Returns false before load, whatever channel name is asked for.
        return delegate != null ? delegate.isChannelAvailable(context, channelName) : false;
    }

    public static String getGroupId() {
        return delegate != null ? delegate.getGroupId() : "";
    }

    public static boolean isInitialized() {
        return delegate != null ? delegate.isInitialized() : false;
    }

    /**
     * Receives the non-null UpgradeResults from fetchPlugins in task order. The list may be empty
     * but is never null.
     */
    public interface LoadCallback {
        void onLoaded(List<UpgradeResult> list);
    }
}
