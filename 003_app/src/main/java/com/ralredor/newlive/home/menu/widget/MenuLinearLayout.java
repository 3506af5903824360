/*
 * A scaled linear layout that passes key and touch events to an optional listener and uses them to
 * restart the long timeout in TimeoutHandler. It does both before normal dispatch.
 */
package com.ralredor.newlive.home.menu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ralredor.uicompat.scale.ScaleLinearLayout;

import app.api.TimeoutHandler;

public class MenuLinearLayout extends ScaleLinearLayout {

    public MenuLinearLayout.OperateListener operateListener;

    public MenuLinearLayout(Context context) {
        this(context, null);
    }

    public MenuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While hidden it returns false at once, so the listener is not told and the timeout is
        // not restarted.
        if (!this.isShown()) {
            return false;
        } else {
            if (this.operateListener != null) {
                // The listener sees both down and up events, and sees them before any child
                // handles them.
                this.operateListener.onKey(event);
            }

            // Only non-Back presses extend the menu timeout.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                TimeoutHandler.getInstance().restartLong();
            }

            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike keys, touches restart the timeout even when the view is hidden.
        TimeoutHandler.getInstance().restartLong();
        if (this.operateListener != null) {
            this.operateListener.onTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setIOperateListener(MenuLinearLayout.OperateListener listener) {
        this.operateListener = listener;
    }

    public interface OperateListener {
        void onTouch(MotionEvent event);

        void onKey(KeyEvent event);
    }
}
