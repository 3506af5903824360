package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Lottie's animation view. It draws nothing: it runs a plain animator of one second (divided by the
 * speed), so that the listeners hear its start, repeats, cancel and end. An endless one (repeat count INFINITE) runs
 * until it is cancelled, as on a device: it takes no animator, which Robolectric would run a finite number of times
 * (so the served library's endless animation would end there, and its end hides the loading views).
 */
public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
    private boolean endless;
    /** An endless animation is playing. */
    private boolean playing;
    public float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setRenderMode(RenderMode renderMode) {
    }

    /** The listeners get onAnimationCancel, then onAnimationEnd. */
    public void cancelAnimation() {
        if (playing) {
            playing = false;
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationCancel(animator);
                listener.onAnimationEnd(animator);
            }
        }
        animator.cancel();
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void setAnimation(String assetName) {
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
        animator.addListener(listener);
    }

    public void setRepeatCount(int count) {
        endless = count == ValueAnimator.INFINITE;
        animator.setRepeatCount(count);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void playAnimation() {
        if (endless) {
            playing = true;
            for (Animator.AnimatorListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationStart(animator);
            }
            return;
        }
        animator.setDuration((long) (1000 / speed));
        animator.start();
    }
}
