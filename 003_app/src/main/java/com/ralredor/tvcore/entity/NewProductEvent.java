package com.ralredor.tvcore.entity;

/**
 * 打开产品（开通会员）页的事件。showType：1 回看试看，2 抢先看试看。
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
