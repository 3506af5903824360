/*
 * Scrolls this layout's children sideways with one repeating linear animator, moving the offset
 * from 0 to the full width every two seconds. startScroll only starts the animator if it is not
 * already running; stopScroll cancels it and resets the offset.
 */
package com.ralredor.newlive.load;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * The loading wave: scrolls its content sideways by its own width, over and over, until stopped.
 */
public class SrcScrollFrameLayout extends FrameLayout {
    private final ValueAnimator scroller = ValueAnimator.ofFloat(0f, 1f);

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller.setDuration(2000);
        scroller.setInterpolator(new LinearInterpolator());
        scroller.setRepeatCount(ValueAnimator.INFINITE);
        // The width is read on every frame, so a resize takes effect mid-cycle; at fraction 0.5 on
        // a 400 px layout the offset is 200.
        scroller.addUpdateListener(animation -> scrollTo((int) (getWidth() * (float) animation.getAnimatedValue()), 0));
    }

    public void startScroll() {
        if (!scroller.isStarted()) {
            scroller.start();
        }
    }

    public void stopScroll() {
        scroller.cancel();
        scrollTo(0, 0);
    }
}
