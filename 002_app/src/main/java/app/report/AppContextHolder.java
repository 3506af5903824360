package app.report;

import android.content.Context;

/**
 * 插件的应用上下文（startUp 设置）。
 */
public final class AppContextHolder {
    public static Context context;
}
