package com.ralredor.newlive.song.model;

/**
 * A song recommended by the song station; more marks the "更多歌曲" (more songs) entry at the end of the list.
 */
public class SongRecommendData {
    private String name;
    private boolean more;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
