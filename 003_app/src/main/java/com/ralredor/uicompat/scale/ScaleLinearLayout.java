package com.ralredor.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.api.DisplayUtils;

/**
 * LinearLayout whose children, given in design pixels (1920×1080), are scaled to the screen once inflated.
 */
public class ScaleLinearLayout extends LinearLayout {

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            DisplayUtils.getInstance().scaleView(getChildAt(i));
        }
    }
}
