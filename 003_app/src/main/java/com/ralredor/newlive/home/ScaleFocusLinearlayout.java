/*
 * A LinearLayout that hands its children's draw order and bring-to-front handling to
 * FocusScaleHelper.
 */
package com.ralredor.newlive.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.api.FocusScaleHelper;

public class ScaleFocusLinearlayout extends LinearLayout {
    public FocusScaleHelper scaleHelper;

    public ScaleFocusLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this flag the framework does not consult getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
        this.scaleHelper = new FocusScaleHelper(this);
    }

    @Override // android.view.ViewGroup
    public void bringChildToFront(View child) {
        // ViewGroup's default moves the child to the end of the child list, which in a
        // LinearLayout also moves where it is laid out; the helper is used instead.
        this.scaleHelper.bringToFront(this, child);
    }

    @Override // android.view.ViewGroup
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        return this.scaleHelper.getDrawingOrder(childCount, drawingPosition);
    }
}
