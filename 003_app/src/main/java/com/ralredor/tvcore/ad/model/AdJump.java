package com.ralredor.tvcore.ad.model;

import java.util.Map;

/**
 * 广告或运营位的跳转：type 为跳转类型（6 为产品页），value 为跳转参数（channelCode、startTime 等）。
 */
public class AdJump {
    private int type;
    private String selfId;
    private Map<String, Object> value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSelfId() {
        return selfId;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public Map<String, Object> getValue() {
        return value;
    }

    public void setValue(Map<String, Object> value) {
        this.value = value;
    }

    /** The jump type as the statistics name it. */
    public String adJumpType() {
        return String.valueOf(type);
    }
}
