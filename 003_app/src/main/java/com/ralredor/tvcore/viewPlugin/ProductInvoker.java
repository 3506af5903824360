package com.ralredor.tvcore.viewPlugin;

import android.content.Context;

import com.ralredor.newlive.home.LiveVideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.StatisticsReporter;

/**
 * Host methods the product module (004) calls by class name: records the products shown, reports
 * the back key to statistics, and the back key closes the product list on the live screen.
 * The host does no coupon animation of its own and does not take over the left key.
 */
public final class ProductInvoker {
    /** The codes of the products on screen. */
    public static List<String> codes = new ArrayList<>();

    public static void setCodes(Context context, List<String> productCodes) {
        codes = new ArrayList<>(productCodes);
    }

    public static void needShowCouponAnimation(String code) {
    }

    public static boolean keyLeft(Context context) {
        return false;
    }

    public static void productNormalBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        StatisticsReporter.reportEvent("product_back_" + code);
    }

    public static void keyBack(Context context, String code, float originalPrice, float minPrice, String payType) {
        if (context instanceof LiveVideoActivity) {
            ((LiveVideoActivity) context).hideProductDialog();
        }
    }
}
