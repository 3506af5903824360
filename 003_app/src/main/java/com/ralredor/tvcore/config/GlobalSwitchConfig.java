/*
 * Lazily creates one process-wide instance over the preferences store global_switch and reads
 * three boolean switches from it, passing false as the default for each key.
 */
package com.ralredor.tvcore.config;

import android.content.Context;

import app.api.PreferenceStore;

/**
 * Global switches (auto-start, ads off, product-page load-failure layout), stored in the preferences
 * file global_switch.
 */
public class GlobalSwitchConfig {
    private static GlobalSwitchConfig instance;
    private final PreferenceStore store;

    private GlobalSwitchConfig(Context context) {
        store = new PreferenceStore(context, "global_switch");
    }

    public static synchronized GlobalSwitchConfig getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context instead of the caller's, so a store created from an
            // Activity does not hold that Activity; later calls ignore their context argument.
            instance = new GlobalSwitchConfig(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAutoStart() {
        return store.getBoolean("auto_start", false);
    }

    public boolean isAdOff() {
        return store.getBoolean("ad_off", false);
    }

    public boolean isLayoutFailSwitchOn() {
        return store.getBoolean("layout_fail", false);
    }
}
