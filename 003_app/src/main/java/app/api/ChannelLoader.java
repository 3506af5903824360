package app.api;

import android.content.Context;
import android.util.Log;

/**
 * Loads an extra entry class from the same module (e.g. a small-window playback plugin) and starts it with the host
 * player's class name.
 */
public class ChannelLoader {

    public static void load(Context context, String className, ClassLoader classLoader) {
        try {
            Class<?> cls = classLoader.loadClass(className);
            ReflectInvoker.invoke(null, cls, "startUp", new Object[]{context, PluginBridge.HOST_CLASS});
        } catch (Throwable th) {
            Log.e("Plugin", "channel " + className, th);
        }
    }
}
