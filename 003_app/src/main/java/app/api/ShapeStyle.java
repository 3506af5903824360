/*
 * draw insets the bounds by the four margins and, only when pointerStyle is 1, also keeps
 * pointerHeight free under the box for the pointer. It joins the rounded box and the pointer into
 * one path, fills it with a linear gradient across the box, then strokes the same path with the
 * border paint. Each setter only stores values and invalidates, and the gradient is rebuilt on
 * every draw from the current bounds, so a setter's order does not matter.
 */
package app.api;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bubble background: a rounded rectangle with gradient fill and border, optionally with a small triangle at the middle of the
 * bottom edge pointing down to the program bar below.
 */
public class ShapeStyle extends android.graphics.drawable.Drawable {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Insets from the drawable's bounds to the box; bottom is measured before the pointer's height
     * is taken off.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    /** Height of the pointer under the box. */
    private int pointerHeight;
    /**
     * Width of the pointer's base on the box's bottom edge.
     */
    private int pointerWidth;
    private int radius;
    /** 1: the pointer is drawn; 0: a plain box. */
    private int pointerStyle;
    private int startColor;
    private int endColor;
    /** 0: left to right; 1: top to bottom. */
    private int gradientOrientation;

    public ShapeStyle() {
        border.setStyle(Paint.Style.STROKE);
        // The 2 px stroke is centred on the path, so half of it lies outside the filled shape.
        border.setStrokeWidth(2);
    }

    public void setMargins(int left, int top, int right, int bottom, int pointerHeight) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.pointerHeight = pointerHeight;
        invalidateSelf();
    }

    public void setCornerStyle(int pointerWidth, int radius, int pointerStyle) {
        this.pointerWidth = pointerWidth;
        this.radius = radius;
        this.pointerStyle = pointerStyle;
        invalidateSelf();
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidateSelf();
    }

    public void setGradientColors(int startColor, int endColor, int orientation) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradientOrientation = orientation;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // pointerHeight counts only in style 1; other styles draw a plain box filling the insets.
        int pointer = pointerStyle == 1 ? pointerHeight : 0;
        // Example: bounds 200×100, all margins 10, pointerHeight 12 and style 1 give a box from
        // (10,10) to (190,78), leaving 12 px above the bottom margin for the pointer.
        RectF box = new RectF(bounds.left + left, bounds.top + top, bounds.right - right, bounds.bottom - bottom - pointer);
        // Orientation 1 runs the gradient from the box's top to its bottom; any other value runs
        // it from left to right.
        fill.setShader(new LinearGradient(box.left, box.top, gradientOrientation == 1 ? box.left : box.right,
                gradientOrientation == 1 ? box.bottom : box.top, startColor, endColor, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        if (pointer > 0) {
            Path tip = new Path();
            tip.moveTo(box.centerX() - pointerWidth / 2f, box.bottom);
            tip.lineTo(box.centerX(), box.bottom + pointer);
            tip.lineTo(box.centerX() + pointerWidth / 2f, box.bottom);
            tip.close();
            // Joined into one outline so the border goes round box and pointer together without a
            // line across their join.
            path.op(tip, Path.Op.UNION);
        }
        canvas.drawPath(path, fill);
        canvas.drawPath(path, border);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        border.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        fill.setColorFilter(filter);
        border.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the gradient, border and alpha can all let the
        // background show through.
        return PixelFormat.TRANSLUCENT;
    }
}
