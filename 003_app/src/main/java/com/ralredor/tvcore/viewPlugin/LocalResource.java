package com.ralredor.tvcore.viewPlugin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The host's resource bridge (loaded by class name by product module 004): solid-color rounded backgrounds.
 */
public final class LocalResource {

    /** A rectangle of the color with the four corner radii (top-left, top-right, bottom-right, bottom-left, px). */
    public static Drawable getSingleBackgroudDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        return drawable;
    }
}
