/*
 * Holds the recommended-song response as an error code plus a list of SongRecommendData entries,
 * filled through the setters.
 */
package com.ralredor.newlive.song.model;

import java.util.List;

/**
 * Response of the recommended-songs API /api/song/manualRecommendList: {errCode, data:[{name}]}.
 */
public class SongListResponse {
    private int errCode;
    /**
     * Stays null until setData is called, so readers must handle a missing list.
     */
    private List<SongRecommendData> data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public List<SongRecommendData> getData() {
        return data;
    }

    public void setData(List<SongRecommendData> data) {
        this.data = data;
    }
}
