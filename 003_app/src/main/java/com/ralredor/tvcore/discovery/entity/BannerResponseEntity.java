/*
 * Bean with a nested Data holder, so the banner list is reached through getData().getTvBanners();
 * either level is null when never set.
 */
package com.ralredor.tvcore.discovery.entity;

import java.util.List;

/**
 * Response of the album promo-slot API: {errCode, data:{tvBanners:[BannerEntity]}}.
 */
public class BannerResponseEntity {
    private int errCode;
    private Data data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wraps the tvBanners list to match the nested data object of the response.
     */
    public static class Data {
        private List<BannerEntity> tvBanners;

        public List<BannerEntity> getTvBanners() {
            return tvBanners;
        }

        public void setTvBanners(List<BannerEntity> tvBanners) {
            this.tvBanners = tvBanners;
        }
    }
}
