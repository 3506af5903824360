/*
 * Opens a SharedPreferences file by name, or the app's default preferences when the name is null
 * or blank, and opens an editor on it.
 */
package app.product;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ApiConfig {
    public final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    /**
     * A null context throws IllegalArgumentException.
     */
    public ApiConfig(Context context, String sharedPreferencesName) {
        this(context, sharedPreferencesName, (byte) 0);
    }

    private ApiConfig(Context context, String xmlName, byte z) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // A name made only of whitespace counts as blank.
        if (xmlName == null || xmlName.trim().length() == 0) {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            this.prefs = context.getSharedPreferences(xmlName, Context.MODE_PRIVATE);
        }
        this.editor = this.prefs.edit();
    }
}
