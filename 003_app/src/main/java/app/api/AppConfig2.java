/*
 * Holds the app's process-wide settings in one shared instance. It wraps five preference stores
 * that initPrefs opens, plus switch data fetched from the server and cached device identity. Most
 * getters and setters read or write a single key in one store, and many of them dereference the
 * store without a null check, so initPrefs must run before they are used. Server time, which is
 * the local clock plus a stored difference, stamps the "shown today" and crash records that the
 * due-checks compare against the current day.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralredor.tvcore.config.GlobalSwitchConfig;
import com.ralredor.tvcore.entity.FucEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AppConfig2 {

    /**
     * The instance is created eagerly when the class loads. The constructor is also public, so
     * other instances can exist, but the static helpers read only this one.
     */
    public static AppConfig2 INSTANCE = new AppConfig2();

    /**
     * The five stores stay null until initPrefs creates them, and accessors without a null guard
     * throw if called earlier.
     */
    public PreferenceStore config;
    public PreferenceStore liveConfig;
    public PreferenceStore timePrefs;
    public PreferenceStore rplPrefs;
    public PreferenceStore channelLimitPrefs;
    /**
     * Set only by fetchFucData. It is null before the first fetch and after a fetch and cache
     * fallback that both fail, and the login, VIP and ad checks then report false.
     */
    public FucEntity.FucData fucData;

    public String wxPublicUrl;

    public String deviceId = "";

    public String deviceKey = "";


    /**
     * Volatile so that a value written by one thread is seen by readers on other threads without
     * locking.
     */
    public volatile static long timeOffset = 0;

    public AppConfig2() {
        wxPublicUrl = "http://weixin.qq.com/r/bRLh_VTExgm5rRCa90d-";
    }

    public static long getTimeOffset() {
        return timeOffset;
    }

    public static void setTimeOffset(long timeOffset) {
        AppConfig2.timeOffset = timeOffset;
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    /** The staging switch: CONFIG prefs "test_env", off when never set. */
    public static boolean isTestEnv() {
        // Returns false before initPrefs and when the key was never written.
        return INSTANCE.config != null && INSTANCE.config.getBoolean("test_env");
    }

    /** Lite devices get no discovery channels. */
    public static boolean isDiscoveryDisabled() {
        return DeviceInfo.isLiteDevice();
    }

    public static String getPackageName() {
        return AppContext.context.getPackageName();
    }

    /** Outside launches are blocked while the child lock is on. */
    public static boolean isLaunchBlocked() {
        // The config null check comes first because isChildLockOn dereferences config unguarded.
        return INSTANCE.config != null && INSTANCE.isChildLockOn();
    }

    public int getSplashAdVolume() {
        // Returns -2 when no volume has been stored. Unlike the setter, this does not check for a
        // missing store.
        return liveConfig.getInt("splash_ad_volume", -2);
    }

    public void setSplashAdVolume(int volume) {
        if (liveConfig != null) {
            liveConfig.putInt("splash_ad_volume", volume);
        }
    }

    /**
     * Each crash raises the stored count and stamps it with server time. When the count reaches 3,
     * the loading switch is turned on, so the second call after a count of 1 flips it.
     */
    public void recordPagCrash() {
        int count = liveConfig.getInt("KEY_PAG_CRASH_COUNT", 0);
        liveConfig.putInt("KEY_PAG_CRASH_COUNT", ++count);
        liveConfig.putLong("KEY_PAG_CRASH_TIME", getInstance().getServerTime());
        if (count == 3) { //记录恰好3次后关闭
            setPagLoading(true);
        }
    }

    public boolean checkPagLoading() {
        boolean flag = liveConfig.getBoolean("KEY_SWITCH_PAG_LOADING", false);
        long crashTime = liveConfig.getLong("KEY_PAG_CRASH_TIME");
        // 崩溃时间不在当天则重置崩溃次数，以便再次接受3次崩溃
        if (!flag && !TimeUtils.isToday(crashTime)) {
            liveConfig.putInt("KEY_PAG_CRASH_COUNT", 0);
        }
        return flag;
    }

    public void setPagLoading(boolean flag) {
        liveConfig.putBoolean("KEY_SWITCH_PAG_LOADING", flag);
    }

    public void setUpDownKeySetting(int setting) {
        // Any value other than 0 or 1 is dropped silently, leaving the stored setting unchanged.
        if (setting != 0 && setting != 1) {
            return;
        }
        config.putInt("up_down_key_setting", setting);
    }

    public int getUpDownKeySetting() {
        return config.getInt("up_down_key_setting", 0);
    }

    public boolean isAlbumVoiceTipDue() {
        // The default of 0 falls on a day that is never today, so the tip counts as due until a
        // time has been stored.
        long tip = getAlbumVoiceTip();
        return !TimeUtils.isToday(tip);
    }

    public long getAlbumVoiceTip() {
        if (liveConfig != null)
            return liveConfig.getLong("album_voice_tip", 0L);
        return 0L;
    }

    public void clearAlbumKeyboardTip() {
        if (liveConfig != null)
            liveConfig.putBoolean("album_keyboard_tip", false);
    }

    public String getWxPublicUrl() {
        // A non-empty URL from the fetched switch data overrides the channel-based default chosen
        // in initWxUrl.
        if (fucData != null && !TextUtils.isEmpty(fucData.getWxPublicUrl())) {
            return fucData.getWxPublicUrl();
        } else {
            return wxPublicUrl;
        }
    }

    public boolean isHighAudioTipDue() {
        // The same "due unless stamped today" rule as the album tip. This check has no null guard
        // on liveConfig.
        long switchTip = liveConfig.getLong("KEY_SHOW_SWITCH_HIGH_AUDIO_TIP", 0L);
        return !TimeUtils.isToday(switchTip);
    }

    public void markHighAudioTip() {
        if (liveConfig != null) {
            liveConfig.putLong("KEY_SHOW_SWITCH_HIGH_AUDIO_TIP", AppConfig2.getInstance().getServerTime());
        }
    }

    public void markHyTip() {
        if (liveConfig != null) {
            liveConfig.putLong("hy_tip_time", AppConfig2.getInstance().getServerTime());
        }
    }

    public boolean isSwitchTipDue() {
        long switchTip = liveConfig.getLong("SHOW_SWITCH_TIP", 0L);
        return !TimeUtils.isToday(switchTip);
    }

    public boolean isDecoderInited() {
        if (config != null)
            return config.getBoolean("init_decoder");
        return false;
    }

    public void markDecoderInit() {
        config.putBoolean("init_decoder", true);
    }

    public boolean isChildLockOn() {
        return config.getBoolean("CHILD_LOCK_FLAG", false);
    }

    public boolean isStudy() {
        // Defaults to true when the key has never been written.
        return liveConfig.getBoolean(KEY_STUDY, true);
    }

    public void setStudy(boolean study) {
        this.liveConfig.putBoolean(KEY_STUDY, study);
    }

    private static final String KEY_STUDY = "KEY_STUDY";

    /**
     * Safe to call repeatedly, because only missing stores are created. The WeChat URL, however,
     * is recomputed on every call.
     */
    public void initPrefs(Context context) {
        if (liveConfig == null)
            liveConfig = new PreferenceStore(context, "LIVE_CONFIG");
        if (config == null)
            config = new PreferenceStore(context, "CONFIG");
        if (timePrefs == null)
            timePrefs = new PreferenceStore(context, "spider_prefs");
        if (channelLimitPrefs == null) {
            channelLimitPrefs = new PreferenceStore(context, "CONFIG_CHANNEL_LIMIT");
        }

        if (rplPrefs == null) {
            rplPrefs = new PreferenceStore(context, "rpl_h");
        }

        initWxUrl(context);
    }

    public interface Callback {

        void onResult();
    }

    /**
     * With a null callback, nothing is requested. A response with errCode 0 has its raw JSON
     * cached under "switch_fuc" before it is parsed into fucData. A network failure or a parse
     * error falls back to the last cached JSON instead.
     */
    public void fetchFucData(Context context, final Callback callback) {
        if (callback == null) {
            return;
        }
        FucRequest.enqueue(ApiConfig.getInstance().buildFuncSwitchRequest(), new FucRequest.ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onEntity(null);
            }

            @Override
            public void onResponseSafely(Call call, Response response) {
                try {
                    String str = response.body().string();
                    FucEntity entity = JsonUtils.fromJson(str, FucEntity.class);
                    // A parsed entity with a non-zero errCode is not cached, but it is still
                    // passed on and its data replaces fucData, without the cache fallback.
                    if (entity != null && entity.getErrCode() == 0) {
                        putRplValue("switch_fuc", str);
                    }
                    onEntity(entity);
                } catch (Exception e) {
                    onEntity(null);
                }
            }

            private void onEntity(FucEntity entity) {
                try {
                    // 请求失败时使用上次缓存的结果
                    if (entity == null && rplPrefs != null) {
                        entity = JsonUtils.fromJson(rplPrefs.getString("switch_fuc", ""), FucEntity.class);
                    }
                } catch (Exception e) {

                }
                // fucData is cleared when neither the response nor the cache yields an entity, so
                // the switch-based checks revert to their false defaults.
                if (entity == null) {
                    fucData = null;
                } else {
                    fucData = entity.getData();
                }
                if (callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    private void initWxUrl(Context context) {
        // A null context, an empty channel or a channel containing the marker text gets the first
        // URL. Every other channel gets the second.
        if (context == null) {
            wxPublicUrl = "http://weixin.qq.com/r/bRLh_VTExgm5rRCa90d-";
        } else {
            String channelKey = DeviceUtils.getChannel(context);
            if (TextUtils.isEmpty(channelKey) || channelKey.contains("飞流")) {
                wxPublicUrl = "http://weixin.qq.com/r/bRLh_VTExgm5rRCa90d-";
            } else {
                wxPublicUrl = "http://weixin.qq.com/r/5Byuts-EQZI_rYvV90n2";
            }
        }
    }


    public boolean isAutoStart(Context context) {
        // A stored user choice wins. Otherwise the global switch config supplies the default.
        boolean defaultAutoStart = GlobalSwitchConfig.getInstance(context).isAutoStart();
        return liveConfig.getBoolean("auto_start", defaultAutoStart);
    }

    public void setAutoStart(boolean autoStart) {
        liveConfig.putBoolean("auto_start", autoStart);
    }

    public boolean isBarrageOn() {
        // The default is on when the key is unset, but off when the store does not exist yet.
        if (liveConfig != null)
            return liveConfig.getBoolean("barrage", true);
        return false;
    }

    public void setBarrage(boolean barrage) {
        if (liveConfig != null)
            liveConfig.putBoolean("barrage", barrage);
    }

    public boolean isOpenHy() {
        if (liveConfig == null) return false;
        return liveConfig.getBoolean("open_hy", false);
    }

    public void setOpenHy(boolean open) {
        if (liveConfig == null) return;
        liveConfig.putBoolean("open_hy", open);
    }

    public long getHyTipTime() {
        if (liveConfig != null)
            return liveConfig.getLong("hy_tip_time", 0L);
        return 0L;
    }

    /**
     * Returns the earlier state and marks the key in the same call. The first call for "k" returns
     * false and stores true, and every later call returns true. An empty key returns false and
     * stores nothing.
     */
    public boolean testAndSetFlag(String key) {
        if (TextUtils.isEmpty(key)) return false;
        boolean has = liveConfig.getBoolean(key, false);
        if (!has) {
            liveConfig.putBoolean(key, true);
        }
        return has;
    }

    public boolean isLaunchWindow(String action) {
        // A boot-completed action always counts. Otherwise, only an uptime between 20 000 and 90
        // 000 ms inclusive counts, so 45 000 ms gives true and 95 000 ms gives false.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) return true;
        long uptimeMillis = SystemClock.uptimeMillis();
        return uptimeMillis <= 90000 && uptimeMillis >= 20000;
    }

    public boolean hasDiffServerTime() {
        return timePrefs != null && timePrefs.contains("diff_server_time");
    }

    public boolean isNetworkRemind() {
        return liveConfig.getBoolean("network_remind", true);
    }

    public void setNetworkRemind(boolean remind) {
        liveConfig.saveBoolean("network_remind", remind);
    }

    public String getProvinceCode() {
        return liveConfig.getString("PROVINCES_CODE", "");
    }

    public void setProvinceCode(String provinceCode) {
        liveConfig.putString("PROVINCES_CODE", provinceCode);
    }

    public String getCityCode() {
        return liveConfig.getString("CITY_CODE", "");
    }

    public void setCityCode(String cityCode) {
        liveConfig.putString("CITY_CODE",cityCode);
    }

    public long getDiffServerTime() {
        return timePrefs == null ? 0 : timePrefs.getLong("diff_server_time");
    }

    public long getServerTime() {
        // When the device does not use local time and the time store exists, the stored difference
        // is added to the local clock. A difference of 5 000 with a local time of 1 000 000 gives
        // 1 005 000.
        if (!DeviceUtils.useLocalTime() && timePrefs != null) {
            return timePrefs.getLong("diff_server_time") + System.currentTimeMillis();
        }
        return System.currentTimeMillis();
    }

    public boolean isAdSwitchOff() {
        PlayerSettings instance = PlayerSettings.getInstance();
        // VIP or ad-free users never see the ad switch as off. Only other users fall through to
        // the global switch.
        if (!instance.isVip() && !instance.isAdFree()) {
            return GlobalSwitchConfig.getInstance(AppContext.context).isAdOff();
        } else {
            return false;
        }
    }

    public boolean isAdUser() {
        if (fucData != null) {
            return fucData.isAd();
        }
        return false;
    }

    public boolean isVip() {
        // A VIP flag counts only while the same switch data also reports a logged-in user.
        if (isLoggedIn() && fucData != null) {
            return fucData.isVip();
        }
        return false;
    }

    public boolean isLoggedIn() {
        if (fucData != null) {
            return fucData.isLogin();
        }
        return false;
    }

    public boolean isLayoutProductFail() {
        if (liveConfig == null) return false;
        // Defaults to true when unset, so isLayoutFailEnabled then depends only on the global
        // switch.
        return liveConfig.getBoolean("layout_product_fail", true);
    }

    public void setLayoutProductFail(boolean layoutProductFail) {
        if (liveConfig == null) return;
        liveConfig.putBoolean("layout_product_fail", layoutProductFail);
    }

    public boolean isLayoutFailEnabled(Context context) {
        if (context == null) return false;
        return GlobalSwitchConfig.getInstance(context.getApplicationContext()).isLayoutFailSwitchOn() && isLayoutProductFail();
    }

    public int getDisplayMode() {
        return config.getInt("display_mode", 0);
    }

    public void setDisplayMode(int displayMode) {
        config.putInt("display_mode", displayMode);
    }

    public String getExclusivePopUrl() {
        if (liveConfig != null) {
            return liveConfig.getString("exclusive_pop_url");
        }
        return "";
    }

    public void setExclusivePopUrl(String popUrl) {
        if (liveConfig != null) {
            liveConfig.putString("exclusive_pop_url", popUrl);
        }
    }

    public void setLimitUpdateItem(String channelKey, int itemHash, long timeStamp) {
        if (channelLimitPrefs != null) {
            // The key joins the channel key and the item hash, so channel "abc" with hash 42 is
            // stored under "abc_limit_update_item_42".
            channelLimitPrefs.putLong(channelKey + "_limit_update_item_" + itemHash, timeStamp);
        }
    }

    public long getLimitUpdateItem(String channelKey, int itemHash) {
        if (channelLimitPrefs != null) {
            return channelLimitPrefs.getLong(channelKey + "_limit_update_item_" + itemHash);
        }
        return 0;
    }

    public void markChannelLimit(String key) {
        if (channelLimitPrefs != null) {
            // Marking stores the current server time, and resetChannelLimit writes 0 under the
            // same "channel_limit_" key.
            channelLimitPrefs.putLong("channel_limit_" + key, AppConfig2.getInstance().getServerTime());
        }
    }

    public void resetChannelLimit(String key) {
        if (channelLimitPrefs != null) {
            channelLimitPrefs.putLong("channel_limit_" + key, 0L);
        }
    }

    public long getChannelLimit(String key) {
        if (channelLimitPrefs != null)
            return channelLimitPrefs.getLong("channel_limit_" + key);
        return 0L;
    }

    public void markInterceptTip() {
        if (liveConfig != null)
            liveConfig.putLong("SHOW_INTERCEPT_TIP", AppConfig2.getInstance().getServerTime());
    }

    /**
     * The key is an instance field rather than a constant, so changing it redirects where
     * setPatcherSwitch writes.
     */
    public String patcherSwitchKey = "KEY_PATCHER_SWITCH";


    public void setPatcherSwitch(boolean patcherSwitch) {
        if (liveConfig == null) return;
        liveConfig.putBoolean(patcherSwitchKey, patcherSwitch);
    }


    public int getAutoInFavorite() {
        if (liveConfig == null) return 0;
        // Returns 0 when the store is missing. The setter below has no such guard.
        return liveConfig.getInt("auto_in_favorite");
    }

    public void setAutoInFavorite(int autoInFavorite) {
        liveConfig.putInt("auto_in_favorite", autoInFavorite);
    }

    public String getDeviceKey() {
        // The key and id returned here are the copies cached by setDeviceInfo. getDeviceId, by
        // contrast, asks PluginManager2 each time.
        return deviceKey;
    }

    public String getCachedDeviceId() {
        return deviceId;
    }

    public String getDeviceId() {
        return PluginManager2.getDeviceId();
    }

    public String getChannelKey() {
        return PluginManager2.getChannelKey();
    }

    public String getChannelName() {
        return PluginManager2.getChannelName();
    }

    public void setDeviceInfo(String deviceId, String deviceKey, Context context) {
        this.deviceKey = deviceKey;
        this.deviceId = deviceId;
        // Besides caching both values, the key is pushed to Notifier immediately.
        Notifier.getInstance(context).setDeviceKey(deviceKey);
    }

    public boolean isSimpleModelOn() {
        // The stored default is the inverse of "not a lite device and player config enabled". A
        // lite device therefore defaults to simple mode on, while a full device with the player
        // enabled defaults to off.
        boolean defaultValue = DeviceInfo.isLiteDevice() == false && PlayerConfig.getInstance().isEnabled();
        return liveConfig.getBoolean("simple_model_key_setting", !defaultValue);
    }

    public void setSimpleModel(boolean simpleModel) {
        // An analytics event is sent only when simple mode is switched off, and it is sent before
        // the value is stored.
        if (!simpleModel) {
            Analytics.onSimpleModeOff();
        }
        liveConfig.putBoolean("simple_model_key_setting", simpleModel);
    }

    public boolean isSoundKeyOn() {
        return liveConfig.getBoolean("sound_key_setting", true);
    }

    public void setPreIsAdEquity(boolean isAdUser) {
        if (liveConfig == null) return;
        liveConfig.putBoolean("pre_is_ad_equity", isAdUser);
    }

    public void setPreIsGwEquity(boolean isGwUser) {
        if (liveConfig == null) return;
        liveConfig.putBoolean("pre_is_gw_equity", isGwUser);
    }

    /**
     * These generic accessors all target liveConfig, with defaults of 0, 0L and "".
     */
    public int getIntPref(String key) {
        return liveConfig.getInt(key, 0);
    }

    public long getLongPref(String key) {
        return liveConfig.getLong(key, 0L);
    }

    public String getStringPref(String key) {
        return liveConfig.getString(key, "");
    }

    public void setIntPref(String key, int value) {
        liveConfig.putInt(key, value);
    }

    public void setLongPref(String key, long value) {
        liveConfig.putLong(key, value);
    }

    public void setStringPref(String key, String value) {
        liveConfig.putString(key, value);
    }


    /**
     * Null-safe write into the store that also keeps the cached switch JSON.
     */
    public void putRplValue(String key, String value) {
        if (rplPrefs != null) {
            rplPrefs.putString(key, value);
        }

    }


}
