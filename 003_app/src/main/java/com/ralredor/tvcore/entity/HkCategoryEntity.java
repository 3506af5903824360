package com.ralredor.tvcore.entity;

import java.util.List;

/**
 * Response of the Hong Kong/Macau category API: {errCode, data:[categories]}; the caller caches the raw
 * text, and the categories themselves are not parsed here.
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
