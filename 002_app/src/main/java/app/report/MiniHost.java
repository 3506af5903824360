package app.report;

import android.content.Context;

/**
 * 小窗播放的宿主类（MiniPlugin.startUp 传入的类名）。
 */
public final class MiniHost {
    public static Context context;
    public static Class<?> hostClass;
}
