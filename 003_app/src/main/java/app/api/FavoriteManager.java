package app.api;

import android.content.Context;

/**
 * Favorite channels: each favorites set is a preference file, keyed by channel id.
 */
public class FavoriteManager {
    private static FavoriteManager instance;
    private final Context context;

    private FavoriteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FavoriteManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteManager(context);
        }
        return instance;
    }

    /** True when the channel is in the named set. */
    public boolean contains(String channelId, String set) {
        return new PreferenceStore(context, set).contains(channelId);
    }
}
