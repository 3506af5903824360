package app.api;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.feiliu.pfnciydm.R;

/**
 * Small view helpers: show/hide animations, text color gradients, item marks, marquee and focus typeface.
 */
public class ViewUtils {
    /** Shows the view with the animation resource (none for 0). */
    public static void showAnimated(View view, int animId) {
        view.setVisibility(View.VISIBLE);
        if (animId != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animId));
        }
    }

    /** Hides the view after the animation resource (at once for 0). */
    public static void hideAnimated(View view, int animId) {
        if (animId == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animId);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    /** Moves the text colour to the given one; the running animator is kept on the view (item_text_color_animator_id). */
    public static void animateTextColor(int color, TextView view) {
        Object running = view.getTag(R.id.item_text_color_animator_id);
        if (running instanceof Animator) {
            ((Animator) running).cancel();
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), view.getCurrentTextColor(), color);
        animator.setDuration(200);
        animator.addUpdateListener(a -> view.setTextColor((Integer) a.getAnimatedValue()));
        view.setTag(R.id.item_text_color_animator_id, animator);
        animator.start();
    }

    /** Keeps the item's holder on its view (key tag_second), for listeners that get only the view. */
    public static void setHolderTag(View view, Object holder) {
        view.setTag(R.id.tag_second, holder);
    }

    /** Keeps the item on its view (the view's tag). */
    public static void setItemTag(View view, Object item) {
        view.setTag(item);
    }

    /** Scrolls a one-line text that does not fit while enabled; ends it otherwise. */
    public static void setMarqueeEnabled(TextView view, boolean enabled) {
        view.setEllipsize(enabled ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(enabled);
    }

    /** Bold text while focused. */
    public static void setFocusedStyle(TextView view, boolean focused) {
        view.setTypeface(focused ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
