package com.ralredor.tvcore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Now-playing rhythm bars: three vertical bars whose heights rise and fall in turn while animated.
 * The color comes from a color resource, or the bars are filled with an image resource.
 */
public class RhythmView extends View {
    private static final float[][] HEIGHTS = {{0.4f, 1f, 0.6f}, {0.8f, 0.5f, 1f}, {1f, 0.7f, 0.4f}, {0.6f, 0.9f, 0.7f}};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable barDrawable;
    private boolean openAnimation;
    private int frame;

    public RhythmView(Context context) {
        this(context, null);
    }

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** Solid bars in the colour resource. */
    public void setColorResource(int colorRes) {
        barDrawable = null;
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /** Bars filled with the drawable resource. */
    public void setColor(int drawableRes) {
        barDrawable = getResources().getDrawable(drawableRes);
        invalidate();
    }

    public void setOpenAnimation(boolean open) {
        openAnimation = open;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / 5f;
        float[] heights = HEIGHTS[openAnimation ? frame % HEIGHTS.length : 0];
        for (int i = 0; i < 3; i++) {
            int left = Math.round(barWidth * (2 * i));
            int top = Math.round(getHeight() * (1 - heights[i]));
            int right = Math.round(left + barWidth);
            if (barDrawable != null) {
                barDrawable.setBounds(left, top, right, getHeight());
                barDrawable.draw(canvas);
            } else {
                canvas.drawRect(left, top, right, getHeight(), paint);
            }
        }
        if (openAnimation && isShown()) {
            frame++;
            postInvalidateDelayed(150);
        }
    }
}
