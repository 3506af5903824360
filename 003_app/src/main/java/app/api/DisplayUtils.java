package app.api;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales UI sizes from the 1920×1080 design to the current screen (widths by the width ratio, heights by the height ratio).
 */
public class DisplayUtils {
    private static final DisplayUtils INSTANCE = new DisplayUtils();

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return AppContext.context == null ? null : AppContext.context.getResources().getDisplayMetrics();
    }

    /** A design width in px, on this screen. */
    public int scaleWidth(int px) {
        DisplayMetrics m = metrics();
        return m == null ? px : Math.round(px * m.widthPixels / 1920f);
    }

    /** A design height in px, on this screen. */
    public int scaleHeight(int px) {
        DisplayMetrics m = metrics();
        return m == null ? px : Math.round(px * m.heightPixels / 1080f);
    }

    /** A design size that keeps its shape (by the width). */
    public int scale(int px) {
        return scaleWidth(px);
    }

    /** A design text size, in px (for COMPLEX_UNIT_PX). */
    public float scaleSize(int px) {
        return scaleWidth(px);
    }

    public float scaleFont(int px) {
        return scaleSize(px);
    }

    /** A design text size, in sp (for setTextSize(float)). */
    public float scaleText(int px) {
        DisplayMetrics m = metrics();
        return m == null ? px : scaleSize(px) / m.scaledDensity;
    }

    /** Scales the view's set size, margins and padding from the design to this screen. */
    public void scaleView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scaleWidth(params.width);
            }
            if (params.height > 0) {
                params.height = scaleHeight(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scaleWidth(margins.leftMargin), scaleHeight(margins.topMargin),
                        scaleWidth(margins.rightMargin), scaleHeight(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
    }
}
