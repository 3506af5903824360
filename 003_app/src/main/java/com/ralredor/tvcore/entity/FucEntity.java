/*
 * Bean for the feature-switch reply: the outer object holds the error code and a FucData with the
 * public-account URL and three flags, all read and written through plain accessors with no checks.
 */
package com.ralredor.tvcore.entity;

/**
 * Response of the feature-switch API /api/config/v1/control: {errCode, data:{wxPublicUrl, ad, vip, login}}.
 */
public class FucEntity {
    /**
     * Defaults to 0 when never set.
     */
    private int errCode;
    private FucData data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public FucData getData() {
        return data;
    }

    public void setData(FucData data) {
        this.data = data;
    }

    /**
     * Flags default to false and wxPublicUrl to null when never set, so a missing data object
     * shows only as getData() returning null, not through the flags.
     */
    public static class FucData {
        private String wxPublicUrl;
        private boolean ad;
        private boolean vip;
        private boolean login;

        public String getWxPublicUrl() {
            return wxPublicUrl;
        }

        public void setWxPublicUrl(String wxPublicUrl) {
            this.wxPublicUrl = wxPublicUrl;
        }

        public boolean isAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
