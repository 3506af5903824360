package app.report;

import android.content.Context;

/**
 * 宿主播放器类（startUp 传入的类名）及宿主上下文；播放控制器通过反射调用它的静态方法。
 */
public final class HostLoader {
    public static Context context;
    public static Class<?> hostClass;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
