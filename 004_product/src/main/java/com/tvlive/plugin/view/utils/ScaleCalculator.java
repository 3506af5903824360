/*
 * Stores the host class named in init; it is null when the context's class loader fails to load
 * it.
 */
package com.tvlive.plugin.view.utils;

import android.content.Context;

/**
 * 屏幕缩放的桥：init 记下宿主的 ScreenInvoker 类；宿主没有该类时为 null
 */
public final class ScaleCalculator {

    static Class hostClass;

    public static void init(Context context, String className) {
        try {
            hostClass = context.getClassLoader().loadClass(className);
        } catch (Throwable t) {
            hostClass = null;
        }
    }
}
