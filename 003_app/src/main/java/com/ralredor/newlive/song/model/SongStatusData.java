package com.ralredor.newlive.song.model;

/**
 * The user's song-request status: how many more songs can be requested today (leftTimes).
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
