package com.ralredor.newlive.song.model;

/**
 * Response of the song-request API /api/song/complete/frame: {errCode, data:{leftTimes}}; users who are
 * not logged in get no data.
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
