/*
 * Builds a horizontal row of three text views in code: a 44-by-44 scaled box for the hour, a white
 * colon with five scaled units of margin on each side, and a matching box for the minute. Sizes,
 * margins and font size all go through the DisplayUtils singleton, so they scale with the screen.
 * setData then fills the two boxes from one colon-separated string, and the boxes stay empty until
 * it is called.
 */
package com.ralredor.newlive.home.menu.product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.tvcore.viewPlugin.LocalResource;

import app.api.DisplayUtils;

public class TimerView extends LinearLayout {

    public TextView hourView;

    public TextView minuteView;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called from the three-argument constructor, so the children exist as soon as the view is
     * created. The add order (hour, colon, minute) is the left-to-right order on screen, since a
     * LinearLayout is horizontal by default.
     */
    public final void initViews(Context context){
        hourView = new TextView(context);
        hourView.setTextColor(Color.parseColor("#FF2D21"));
        hourView.setGravity(Gravity.CENTER);
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getInstance().scaleFont(30));
        // Four copies of the same scaled value are passed to LocalResource as the radii, together
        // with white, to build the box background.
        float[] radii = new float[]{ DisplayUtils.getInstance().scaleWidth(4),
                DisplayUtils.getInstance().scaleWidth(4), DisplayUtils.getInstance().scaleWidth(4),
                DisplayUtils.getInstance().scaleWidth(4) };

        LayoutParams params = new LayoutParams(DisplayUtils.getInstance().scaleWidth(44),
                DisplayUtils.getInstance().scaleHeight(44));
        addView(hourView, params);
        Drawable drawable = LocalResource.getSingleBackgroudDrawable(radii, Color.parseColor("#ffffff"));
        // When no drawable comes back, the hour box is left without a background instead of
        // failing.
        if (drawable != null){
            hourView.setBackgroundDrawable(drawable);
        }

        TextView dotTV = new TextView(context);
        dotTV.setTextColor(Color.parseColor("#ffffff"));
        dotTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getInstance().scaleFont(30));
        dotTV.setText(":");
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.leftMargin = DisplayUtils.getInstance().scaleWidth(5);
        dotParams.rightMargin = DisplayUtils.getInstance().scaleWidth(5);
        addView(dotTV, dotParams);

        minuteView = new TextView(context);
        minuteView.setGravity(Gravity.CENTER);
        minuteView.setTextColor(Color.parseColor("#FF2D21"));
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getInstance().scaleFont(30));
        // The minute box gets the same radii and colour as the hour box, so both boxes look alike.
        radii = new float[]{ DisplayUtils.getInstance().scaleWidth(4),
                DisplayUtils.getInstance().scaleWidth(4), DisplayUtils.getInstance().scaleWidth(4),
                DisplayUtils.getInstance().scaleWidth(4) };
        drawable = LocalResource.getSingleBackgroudDrawable(radii, Color.parseColor("#ffffff"));
        params = new LayoutParams(DisplayUtils.getInstance().scaleWidth(44),
                DisplayUtils.getInstance().scaleHeight(44));
        addView(minuteView, params);
        if (drawable != null){
            minuteView.setBackgroundDrawable(drawable);
        }
    }

    // Expects three ':'-separated fields and shows the last two.
    public void setData(String data){
        // The first field is dropped, so "a:b:c" puts "b" in the hour box and "c" in the minute
        // box. Any other field count returns without touching the text. That includes "1:2", and
        // also "a:b:", because split drops the trailing empty field and leaves two. A null data
        // throws NullPointerException here.
        String[] timer = data.split(":");
        if (timer == null || timer.length != 3){
            return;
        }
        hourView.setText(timer[1]);
        minuteView.setText(timer[2]);
    }
}
