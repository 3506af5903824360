package app.report;

import android.content.Context;

/**
 * 远程下发的配置项（remote_config），取不到时用调用方给的默认值。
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
