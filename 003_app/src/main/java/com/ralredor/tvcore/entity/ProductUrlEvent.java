package com.ralredor.tvcore.entity;

/**
 * 打开产品（开通会员）页的事件，按产品页地址的键（如 "Url_Product_Top_ExitHome"）选页。
 */
public class ProductUrlEvent {
    public final boolean fromMenu;
    public final int position;
    public final String channelId;
    public final String urlKey;
    /** The product page closes back to the simple (exit) page. */
    public boolean exitSimple;

    public ProductUrlEvent(boolean fromMenu, int position, String channelId, String urlKey, boolean exitSimple) {
        this.fromMenu = fromMenu;
        this.position = position;
        this.channelId = channelId;
        this.urlKey = urlKey;
        this.exitSimple = exitSimple;
    }
}
