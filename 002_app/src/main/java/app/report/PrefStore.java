package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 一个 SharedPreferences 文件及其 editor；名字为空时是默认 preferences。prefs 与 preferences 是同一个对象。
 */
public class PrefStore {
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefStore(Context context, String name) {
        preferences = TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(name, Context.MODE_PRIVATE);
        prefs = preferences;
        editor = preferences.edit();
    }
}
