package app.api;

import android.content.Context;
import android.util.Log;

/**
 * 加载同一模块中的附加入口类（如小窗播放插件），并以宿主播放器类名启动它。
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
