/*
 * Wraps one named SharedPreferences file, obtained through SharedPrefsHelper, with typed getters
 * and setters. Getters without a default return 0, 0L, false or an empty string for a missing key.
 * Every put except saveBoolean uses apply, which updates memory at once and writes the file in the
 * background.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Read/write wrapper for a named preferences file; the underlying file is opened by {@link SharedPrefsHelper}.
 */
public class PreferenceStore {
    public final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = new SharedPrefsHelper(context, name).prefs;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * Each put opens its own editor, so consecutive puts are separate asynchronous writes rather
     * than one batch.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Writes at once (commit), for values read right after by another process. */
    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Returns def when the key is absent; a value of another type stored under the same key makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
