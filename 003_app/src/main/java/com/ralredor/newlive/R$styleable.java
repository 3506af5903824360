package com.ralredor.newlive;

/**
 * Styleable arrays of the views in this package. com.ralredor.newlive is not an aapt package, so
 * the arrays are built here from the attr ids that aapt generates for the app's R.
 */
public final class R$styleable {
    /** Attrs of BottomSelectView: index 0 is the tab title (string). */
    public static final int[] BottomSelectView = { com.feiliu.pfnciydm.R.attr.title };
    public static final int BottomSelectView_title = 0;
}
