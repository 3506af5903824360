/*
 * Test host class for PayUtils. Each static method appends one line with its name and arguments to
 * the shared calls list, which the tests clear and compare. keyLeft also returns true, so the left
 * key counts as handled. Floats print through concatenation, for example 30.0.
 */
package com.ralredor.tvcore.viewPlugin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Test host class: records the calls that the plug-in's PayUtils forwards to the host. */
public final class ProductInvoker {

    public static final List<String> calls = new ArrayList<>();

    /**
     * PayUtils passes an ArrayList, which this List parameter accepts through reflection.
     */
    public static void setCodes(Context context, List<String> codes) {
        calls.add("setCodes " + codes);
    }

    public static void needShowCouponAnimation(String code) {
        calls.add("needShowCouponAnimation " + code);
    }

    public static boolean keyLeft(Context context) {
        calls.add("keyLeft");
        return true;
    }

    public static void productNormalBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        calls.add("productNormalBack " + code + " " + originalPrice + " " + minPrice + " " + payType);
    }

    public static void keyBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        calls.add("keyBack " + code + " " + originalPrice + " " + minPrice + " " + payType);
    }
}
