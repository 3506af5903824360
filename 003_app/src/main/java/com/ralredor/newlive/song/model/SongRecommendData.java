package com.ralredor.newlive.song.model;

/**
 * 点歌台推荐的一首歌；more 为列表末尾的"更多歌曲"入口。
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
