/*
 * Stores the host class named in init, or null when the context's class loader cannot load that
 * name.
 */
package com.tvlive.plugin.view.utils;

import android.content.Context;

/**
 * 资源的桥：init 记下宿主的 LocalResource 类；宿主没有该类时为 null
 */
public final class ResourceUtils {

    static Class hostClass;

    public static void init(Context context, String className) {
        try {
            hostClass = context.getClassLoader().loadClass(className);
        } catch (Throwable t) {
            hostClass = null;
        }
    }
}
