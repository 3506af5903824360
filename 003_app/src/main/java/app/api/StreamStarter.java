/*
 * Wraps one plug-in fetch as a Runnable: the constructor captures the context, URL, headers and
 * callback, and run passes them unchanged to PluginManager2.fetchPlugins on whatever thread
 * executes it.
 */
package app.api;

import android.content.Context;

import java.util.Map;

/**
 * Checks for plug-in module updates on a background thread.
 */
public class StreamStarter implements Runnable {
    private final Context context;
    private final String url;
    private final Map<String, String> headers;
    private final PluginManager2.LoadCallback callback;

    /**
     * Nothing is fetched until run is called.
     */
    public StreamStarter(Context context, String url, Map<String, String> headers, PluginManager2.LoadCallback callback) {
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        PluginManager2.fetchPlugins(context, url, headers, callback);
    }
}
