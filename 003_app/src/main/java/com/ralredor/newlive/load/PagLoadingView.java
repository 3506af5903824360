/*
 * Plays a looping Lottie loading animation over a transparent background. When the animation
 * reports its end, it asks the hosting LiveVideoActivity to hide its loading views 100 ms later.
 * The delayed hide runs on the AdTimer handler through one cached Runnable, so a repeated end
 * replaces the pending hide instead of adding another.
 */
package com.ralredor.newlive.load;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.ralredor.newlive.home.LiveVideoActivity;

import app.api.AdTimer;

public class PagLoadingView extends FrameLayout {

    public LottieAnimationView animationView;

    public Context context;

    public Runnable hideRunnable = null;

    public PagLoadingView(Context context) {
        this(context, null);
    }

    public PagLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PagLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        setBackgroundColor(0x00FFFFFF);
        this.context = context;
        animationView = new LottieAnimationView(context);
        // Rendering is forced to software, and the animation view fills the whole layout.
        animationView.setRenderMode(RenderMode.SOFTWARE);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(animationView, params);
    }

    public void startAnimation(){
        if (animationView == null){
            return;
        }
        // Any running animation is cancelled before the asset and settings are replaced. The
        // animation is then read from loading_rt.json, with its images taken from the images
        // assets folder, and looped without end at half speed.
        animationView.cancelAnimation();
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("loading_rt.json");
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing before posting works because both calls get the same cached instance,
                // which leaves at most one hide pending.
                AdTimer.getInstance().getHandler().removeCallbacks(getOrCreateHideRunnable());
                AdTimer.getInstance().getHandler().postDelayed(getOrCreateHideRunnable(), 100);
            }
        });
        animationView.setRepeatCount(ValueAnimator.INFINITE);
        animationView.setSpeed(0.5f);

        animationView.playAnimation();

    }

    public void stopAnimation(){
        if (animationView != null){
            animationView.cancelAnimation();
        }
    }

    /**
     * Creates the hide Runnable lazily and caches it. run clears the field, so the next end event
     * builds a fresh one. The cast is guarded, so in any other context the Runnable only resets
     * the field.
     */
    public final Runnable getOrCreateHideRunnable(){
        if (hideRunnable == null){
            hideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (context instanceof LiveVideoActivity){
                        ((LiveVideoActivity) context).hideLoadingViews();
                    }
                    hideRunnable = null;
                }
            };
        }
        return hideRunnable;
    }
}
