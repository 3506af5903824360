package app.api;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View animations: the loading icon's spin and focus scaling. Running spins are recorded per view so they can be stopped.
 */
public class AnimUtils {
    private static final Map<View, Animator> running = new WeakHashMap<>();

    /** Turns the view round once per duration ms, repeatCount more times (-1: until stopped). */
    public static void startRotation(View view, long duration, int repeatCount) {
        stop(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        running.put(view, animator);
        animator.start();
    }

    public static void stop(View view) {
        Animator animator = running.remove(view);
        if (animator != null) {
            animator.cancel();
        }
    }

    public static void stopAll() {
        for (Animator animator : running.values().toArray(new Animator[0])) {
            animator.cancel();
        }
        running.clear();
    }

    /** Scales the view to (scaleX, scaleY) while focused, back to 1 otherwise. */
    public static void scale(View view, boolean focused, float scaleX, float scaleY) {
        view.animate().scaleX(focused ? scaleX : 1f).scaleY(focused ? scaleY : 1f).setDuration(200).start();
    }

    /** The usual focus scale, 1.1. */
    public static void scaleDefault(View view, boolean focused) {
        scale(view, focused, 1.1f, 1.1f);
    }

    public static void scaleTo(View view, float scale) {
        scale(view, true, scale, scale);
    }
}
