package com.ralredor.tvcore.ad.model;

/**
 * 右侧对联广告的素材：背景图地址。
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
