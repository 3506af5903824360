package com.ralredor.newlive.song.model;

/**
 * 用户的点歌状态：今天还能点几首（leftTimes）。
 */
public class SongStatusData {
    private int leftTimes;

    public int getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }
}
