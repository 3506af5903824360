/*
 * Forwards pay calls by method name to static methods of a host class loaded in init. Each call
 * does nothing and yields null when init failed or never ran. Errors in a host call are logged,
 * not thrown.
 */
package com.tvlive.plugin.view.utils;

import android.content.Context;
import android.util.Log;

import app.product.ReflectionHelper;

import java.util.ArrayList;

/**
 * 支付调用的桥：转给宿主在 init 中指定的类（ProductInvoker）的同名静态方法；宿主没有该类时不做任何事
 */
public final class PayUtils {

    private static Class hostClass;

    public static void init(Context context, String className) {
        try {
            // Any load failure leaves hostClass null, so later calls do nothing.
            hostClass = context.getClassLoader().loadClass(className);
        } catch (Throwable t) {
            hostClass = null;
        }
    }

    private static Object call(String method, Object... args) {
        if (hostClass == null) return null;
        try {
            return ReflectionHelper.invoke(hostClass, method, args);
        } catch (Throwable t) {
            // A missing method or an exception from the host method is logged under the method's
            // name, and null is returned.
            Log.e("PayUtils", method, t);
            return null;
        }
    }

    public static void setCodes(Context context, ArrayList<String> codes) {
        call("setCodes", context, codes);
    }

    public static void needShowCouponAnimation(String code) {
        call("needShowCouponAnimation", code);
    }

    public static boolean keyLeft(Context context) {
        // Only a Boolean true from the host counts. A null result from a failed or missing call
        // means false.
        return Boolean.TRUE.equals(call("keyLeft", context));
    }

    public static void productNormalBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        // The floats are boxed here, and reflection unboxes them to match float parameters on the
        // host method.
        call("productNormalBack", context, code, originalPrice, minPrice, payType);
    }

    public static void keyBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        call("keyBack", context, code, originalPrice, minPrice, payType);
    }
}
