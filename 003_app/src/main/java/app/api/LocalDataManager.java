package app.api;

import android.content.Context;

/**
 * 本地播放记录（偏好 local_play）：每个频道最后回看的节目开始时间、最后试看的节目，以及最后一次操作节目单的时间。
 */
public class LocalDataManager {
    private final PreferenceStore store;

    private LocalDataManager(Context context) {
        store = new PreferenceStore(context.getApplicationContext(), "local_play");
    }

    /** The records of the context's application (kept in its preferences, so no instance is cached). */
    public static LocalDataManager getInstance(Context context) {
        return new LocalDataManager(context);
    }

    /** Marks the user active now. */
    public void refresh() {
        store.putLong("last_active", AppConfig2.getInstance().getServerTime());
    }

    public void recordPlay(String channelId, long startTime) {
        store.putLong("play_" + channelId, startTime);
    }

    public void recordTryWatch(String channelId, String channelName, long startTime) {
        store.putString("try_" + channelId, channelName + "|" + startTime);
    }
}
