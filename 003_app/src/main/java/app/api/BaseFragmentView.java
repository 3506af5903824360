/*
 * Wraps a fragment's root view with show and hide animations whose ids subclasses supply, plus a
 * ready flag and a background resource. Subclasses must assign rootView before any animation
 * method runs, since each one passes it straight to ViewUtils.
 */
package app.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragmentView {

    public ViewGroup container;
    public Fragment fragment;
    public View rootView;
    /**
     * Set true by show and cleared by setVisibleState, so isReady tells which of the two ran last.
     */
    public boolean ready = false;
    public int backgroundRes;

    public abstract int getShowAnimId();

    public abstract int getHideAnimId();

    public BaseFragmentView(ViewGroup container, Fragment fragment) {
        this.container = container;
        this.fragment = fragment;
    }

    public void fadeInView() {
        ViewUtils.showAnimated(this.rootView, getShowAnimId());
    }


    public View getView() {
        return this.rootView;
    }

    public final <E extends View> E findViewById(View parent, int id) {
        // The cast is unchecked, so a wrong type E shows up as ClassCastException where the result
        // is assigned.
        return (E) parent.findViewById(id);
    }

    public void setVisibleState(boolean visible) {
        this.ready = false;
        if (visible) {
            showView();
        } else {
            hideView();
        }
    }

    public void hideView() {
        ViewUtils.hideAnimated(this.rootView, getHideAnimId());
    }

    public void showView() {
        ViewUtils.showAnimated(this.rootView, getShowAnimId());
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setBackgroundRes(int resourcesId) {
        // backgroundRes starts at 0, so a first call with 0 does nothing.
        if (resourcesId == this.backgroundRes) {
            return;
        }

        this.backgroundRes = resourcesId;

        if (this.rootView != null) {
            this.rootView.setBackgroundResource(this.backgroundRes);
        }
    }

    public void show(boolean show) {
        this.ready = true;

        if (show) {
            fadeInView();
        } else{
            fadeOutView();
        }
    }


    public void fadeOutView() {
        ViewUtils.hideAnimated(this.rootView, getHideAnimId());
    }
}
