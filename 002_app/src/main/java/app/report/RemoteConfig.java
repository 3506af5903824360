package app.report;

import android.content.Context;

/**
 * Remotely delivered config items (remote_config); the caller's default is used when a value can't be read.
 */
public final class RemoteConfig {
    private static PrefStore store;

    public static void init(Context context) {
        store = new PrefStore(context, "remote_config");
    }

    public static String get(String key, String def) {
        return store == null ? def : store.preferences.getString(key, def);
    }
}
