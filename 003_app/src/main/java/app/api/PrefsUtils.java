package app.api;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The third-party channel data-source URL kept in the default preferences (key "data_source").
 */
public class PrefsUtils {
    public static final String KEY_DATA_SOURCE = "data_source";

    /** The stored data-source URL, or defaultValue when none is stored. */
    public static String getStringOrDefault(Context context, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DATA_SOURCE, defaultValue);
    }
}
