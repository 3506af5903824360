/*
 * A Runnable that holds the arguments for PluginManager2.loadPlugin and makes that one call when
 * run, so the loading can be handed to a background thread or executor; the callback and the two
 * source strings are passed through unchanged.
 */
package app.api;

import android.content.Context;

/**
 * Loads the plug-in on a background thread.
 */
public class PluginStarter implements Runnable {
    private final Context context;
    private final String pluginName;
    private final String channelName;
    private final PluginCallback callback;
    private final String pSr;
    private final String chanPSr;

    public PluginStarter(Context context, String pluginName, String channelName, PluginCallback callback, String pSr, String chanPSr) {
        this.context = context;
        this.pluginName = pluginName;
        this.channelName = channelName;
        this.callback = callback;
        this.pSr = pSr;
        this.chanPSr = chanPSr;
    }

    @Override
    public void run() {
        PluginManager2.loadPlugin(context, pluginName, channelName, callback, pSr, chanPSr);
    }
}
