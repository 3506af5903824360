/*
 * Wraps per-channel member trial settings as a list of VipTryData. Each entry ties a channel id to
 * its trial length, the timing and wording of a purchase guide, a rights image, a product SKU code
 * and how the guide jumps to products. The outer class only holds the list, and each entry is a
 * plain bean read and set through its accessors.
 */
package com.ralredor.tvcore.channel.entity;

import java.util.List;

/**
 * Member trial-watch config: {errCode, data:[{channelId, tryWatchTime, guideShowTime, guidePayTime (seconds), guideWord, rightsImage,
 * skuCode, jumpType}]}.
 */
public class VipTryEntity {
    /**
     * The errCode shown in the class comment has no field here, so this class does not keep it.
     */
    private List<VipTryData> data;

    public List<VipTryData> getData() {
        return data;
    }

    public void setData(List<VipTryData> data) {
        this.data = data;
    }

    public static class VipTryData {
        private String channelId;
        /** Seconds of the trial. */
        private long tryWatchTime;
        /** Seconds into the trial at which the purchase guide shows, and how long it then runs. */
        private int guideShowTime;
        /**
         * For example, guideShowTime 60 and guidePayTime 15 place the guide from second 60 to
         * second 75 of the trial; with tryWatchTime 120 it ends before the trial does.
         */
        private int guidePayTime;
        private String guideWord;
        private String rightsImage;
        private String skuCode;
        /** 1: the product list; 2: the product menu. */
        private int jumpType;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public long getTryWatchTime() {
            return tryWatchTime;
        }

        public void setTryWatchTime(long tryWatchTime) {
            this.tryWatchTime = tryWatchTime;
        }

        public int getGuideShowTime() {
            return guideShowTime;
        }

        public void setGuideShowTime(int guideShowTime) {
            this.guideShowTime = guideShowTime;
        }

        public int getGuidePayTime() {
            return guidePayTime;
        }

        public void setGuidePayTime(int guidePayTime) {
            this.guidePayTime = guidePayTime;
        }

        public String getGuideWord() {
            return guideWord;
        }

        public void setGuideWord(String guideWord) {
            this.guideWord = guideWord;
        }

        public String getRightsImage() {
            return rightsImage;
        }

        public void setRightsImage(String rightsImage) {
            this.rightsImage = rightsImage;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }
    }
}
