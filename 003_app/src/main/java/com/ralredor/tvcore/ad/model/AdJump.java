package com.ralredor.tvcore.ad.model;

import java.util.Map;

/**
 * Jump target of an ad or promo slot: type is the jump type (6 is the product page), value is the jump
 * parameter (channelCode, startTime, etc.).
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
