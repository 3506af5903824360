/*
 * Opens a named shared-preferences file in private mode, or the app's default preferences when the
 * name is blank or only whitespace. A null context throws IllegalArgumentException. A single
 * editor is created once and kept for reuse.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SharedPrefsHelper {
    public final SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String prefsName) {


        if (context == null) {
            throw new IllegalArgumentException();
        }

        final boolean returnDefaultPrefs = prefsName.trim().length() == 0;
        if (returnDefaultPrefs) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        this.editor = prefs.edit();
    }
}
