package app.api;

import android.content.Context;

/**
 * Local playback records (preference local_play): per channel, the start time of the last replayed program and the last
 * trial-watched program, plus the time the program guide was last used.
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
