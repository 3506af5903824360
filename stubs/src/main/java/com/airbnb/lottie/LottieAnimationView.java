package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

import app.api.zg;

/**
 * Stand-in for Lottie's animation view, which the app's code calls under shrunk names (l, j, z) that the served
 * library does not have. It draws nothing: it keeps what the calls set and runs a plain animator of one second
 * (divided by the speed), so that the listeners hear its start, repeats, cancel and end.
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public zg renderMode = zg.AUTOMATIC;
    public String imageAssetsFolder;
    public String animationName;
    public float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setRenderMode(zg renderMode) {
        this.renderMode = renderMode;
    }

    /** cancelAnimation: the listeners get onAnimationCancel, then onAnimationEnd. */
    public void l() {
        animator.cancel();
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    public void setAnimation(String assetName) {
        animationName = assetName;
    }

    /** addAnimatorListener. */
    public void j(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** playAnimation. */
    public void z() {
        animator.setDuration((long) (1000 / speed));
        animator.start();
    }
}
