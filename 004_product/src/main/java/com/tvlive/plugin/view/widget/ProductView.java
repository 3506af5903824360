/*
 * Stacks the product panel under a full-size skeleton. The later child draws on top, so the
 * skeleton covers the list until its visibility is set to GONE.
 */
package com.tvlive.plugin.view.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 套餐页：产品列表，加载时上面盖着骨架屏
 */
public class ProductView extends FrameLayout {

    public SkeletonView loadingView;
    public MainProductView mainProductView;

    public ProductView(Context context) {
        super(context);
        mainProductView = new MainProductView(context);
        loadingView = new SkeletonView(context);
        addView(mainProductView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
