package com.ralredor.tvcore.entity;

/**
 * Event to open a product (membership purchase) page, choosing the page by the product-page URL key
 * (e.g. "Url_Product_Top_ExitHome").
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
