package app.api;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Bridge to the plug-in's entry class: loads and starts the entry class; queries go to the plug-in's static methods of the
 * same name (for the few the plug-in has). Queries the plug-in lacks return the same defaults as PluginManager2 without a plug-in.
 */
public class PluginBridge {
    /** The host player class that the plug-in drives by reflection. */
    public static final String HOST_CLASS = "app.api.HostPlayer";

    /** What the host hands the plug-in before it starts (its domains, user, device id and channel); null for none. */
    public static Map<String, String> initParams;

    public Class<?> pluginClass;
    public String pSr;
    public String chanPSr;

    /**
     * Loads the entry class, hands it initParams and runs its startUp(Context, hostClassName). 0 when started, -2 when
     * the class is not in the module, -3 when startUp threw.
     */
    public int init(Context context, String className, ClassLoader classLoader, String pSr, String chanPSr) {
        this.pSr = pSr;
        this.chanPSr = chanPSr;
        try {
            pluginClass = classLoader.loadClass(className);
        } catch (Throwable th) {
            Log.e("Plugin", "load " + className, th);
            return -2;
        }
        try {
            // The plug-in's start-up tasks use its domains at once: they go in first.
            if (initParams != null) {
                ReflectInvoker.invoke(null, pluginClass, "initParams", new Object[]{initParams});
            }
            ReflectInvoker.invoke(null, pluginClass, "startUp", new Object[]{context, HOST_CLASS});
            return 0;
        } catch (Throwable th) {
            Log.e("Plugin", "startUp " + className, th);
            return -3;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T query(T fallback, String name, Object... args) {
        if (pluginClass == null) {
            return fallback;
        }
        try {
            Object value = ReflectInvoker.invoke(null, pluginClass, name, args);
            return value == null ? fallback : (T) value;
        } catch (Throwable th) {
            Log.e("Plugin", name, th);
            return fallback;
        }
    }

    public String getHdDeviceId(Context context) {
        return query(DeviceIdProvider.getDeviceId(context), "getHdDeviceId", context);
    }

    public void report(String event, Map<String, Object> params) {
        query(null, "report", event, params);
    }

    public String getGroupId() {
        return query("", "getGid");
    }

    public DecoderType getCurrentDecoder() {
        return DecoderType.of(query(-1, "getCurrentDecoder"));
    }

    public DecoderType getSavedDecoder() {
        return DecoderType.of(query(-1, "getDefaultDecoder"));
    }

    public Map<String, List<String>> getChannelStreams() {
        return query(null, "getCurrentStreams");
    }

    // The plug-in has no counterpart for the queries below: they answer as PluginManager2 does
    // without a plug-in.

    public String getSessionId() {
        return "";
    }

    public int getVersionCode() {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getBuildInfo() {
        return "";
    }

    public String getSourceId() {
        return "";
    }

    public boolean isReady() {
        return false;
    }

    public Map<String, String> processParams(Map<String, String> params) {
        return null;
    }

    public String getConfig(String key) {
        return "";
    }

    public int getFlag(String key) {
        return 0;
    }

    public boolean isAllowed(int first, int second) {
        return true;
    }

    public boolean isPermitted(int first, int second) {
        return true;
    }

    public int getStatus(String key) {
        return 0;
    }

    public int recordTime(String key, long value) {
        return 0;
    }

    public int recordDuration(String key, long value) {
        return 0;
    }

    public int getDecoder(int index) {
        return -1;
    }

    public boolean isLoaded(Context context) {
        return false;
    }

    public String getPluginText(Context context, String key) {
        return "";
    }

    public String getPluginProperty(String key) {
        return "";
    }

    public String getPlayerType() {
        return "";
    }

    public String getServerInfo() {
        return "";
    }

    public int getNetworkType() {
        return 0;
    }

    public int getPlayProgress() {
        return 0;
    }

    public Map<String, List<String>> getCustomStreams() {
        return null;
    }

    public String getPluginId(Context context) {
        return "";
    }

    public String[] getPluginNames() {
        return null;
    }

    public int getStatusCode() {
        return -1;
    }

    public String getChannelInfo() {
        return "";
    }

    public boolean isChannelAvailable(Context context, String channelName) {
        return false;
    }

    public boolean isInitialized() {
        return false;
    }
}
