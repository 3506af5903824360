/*
 * Plain bean for one page of the album file list; totalCount is a separate field from data, so the
 * list's size need not equal it.
 */
package com.ralredor.tvcore.discovery.entity;

import java.util.List;

/**
 * Response of the album file-list API (one page): {errCode, totalCount, data:[AlbumEntity]}.
 */
public class AlbumResponseEntity {
    private int errCode;
    private int totalCount;
    /**
     * Stays null when never set, so check it before iterating.
     */
    private List<AlbumEntity> data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AlbumEntity> getData() {
        return data;
    }

    public void setData(List<AlbumEntity> data) {
        this.data = data;
    }
}
