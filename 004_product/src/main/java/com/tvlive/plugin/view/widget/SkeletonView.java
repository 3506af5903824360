/*
 * A plain gray placeholder. startLoading runs an endless blink from full opacity to 40% over 600
 * ms, reversing each cycle. Nothing here stops the animation.
 */
package com.tvlive.plugin.view.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 骨架屏：加载套餐时显示的灰色占位，startLoading 后闪烁
 */
public class SkeletonView extends View {

    public SkeletonView(Context context) {
        super(context);
        setBackgroundColor(0xFF3A3A3A);
    }

    public void startLoading() {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.4f);
        blink.setDuration(600);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }
}
