package com.ralredor.tvcore.entity;

/**
 * Event to open a product (membership purchase) page. showType: 1 catch-up trial, 2 early-access trial.
 */
public class NewProductEvent {
    public final int showType;
    public int hidePlayBackType;
    public boolean showTryBack;

    public NewProductEvent(int showType) {
        this.showType = showType;
    }

    public void setHidePlayBackType(int hidePlayBackType) {
        this.hidePlayBackType = hidePlayBackType;
    }

    public void setShowTryBack(boolean showTryBack) {
        this.showTryBack = showTryBack;
    }
}
