package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * One SharedPreferences file and its editor; an empty name means the default preferences.
 */
public class PrefStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PrefStore(Context context, String name) {
        preferences = TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
