package com.ralredor.tvcore.viewPlugin;

import android.content.Context;

import com.ralredor.newlive.home.LiveVideoActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.StatisticsReporter;

/**
 * 产品模块（004）按类名调用的宿主方法：记下显示的产品、统计返回键，返回键关闭直播界面上的产品列表。
 * 宿主不另做优惠券动画，左键不接管。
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
