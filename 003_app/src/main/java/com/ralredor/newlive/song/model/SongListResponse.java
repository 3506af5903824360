package com.ralredor.newlive.song.model;

import java.util.List;

/**
 * 推荐歌曲接口 /api/song/manualRecommendList 的返回：{errCode, data:[{name}]}。
 */
public class SongListResponse {
    private int errCode;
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
