package com.ralredor.tvcore.entity;

import java.util.List;

/**
 * 港澳分类接口的返回：{errCode, data:[分类]}；调用方缓存原文，分类本身不在这里解析。
 */
public class HkCategoryEntity {
    private Integer errCode;
    private List<Object> data;

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
