package com.ralredor.tvcore.epg;

/**
 * 节目单中的一条节目。
 */
public class ProgramContent {
    private String title = "";
    private String vid = "";
    private long endTime;

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public long getEndTime() {
        return endTime;
    }
}
