package com.ralredor.tvcore.ad.model;

/**
 * Material of the right-side couplet ad: the background image URL.
 */
public class AdRightMaterial {
    private String bgPicUrl;

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }
}
