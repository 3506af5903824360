package com.ralredor.newlive.song.model;

/**
 * 点歌接口 /api/song/complete/frame 的返回：{errCode, data:{leftTimes}}；未登录的用户没有 data。
 */
public class SongCompleteResponse {
    private int errCode;
    private SongStatusData data;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public SongStatusData getData() {
        return data;
    }

    public void setData(SongStatusData data) {
        this.data = data;
    }
}
