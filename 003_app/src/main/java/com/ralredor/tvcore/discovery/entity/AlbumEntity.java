/*
 * Plain bean for one album file, with a getter and setter per field and no logic of its own.
 */
package com.ralredor.tvcore.discovery.entity;

/**
 * One file (video or photo) in the family album: {key, video, newset, uploadTime, globalId}.
 */
public class AlbumEntity {
    /**
     * Fields never set keep Java defaults: null for key and globalId, false for video and newset,
     * and 0 for uploadTime.
     */
    private String key;
    private boolean video;
    /** A file not seen yet. */
    private boolean newset;
    private long uploadTime;
    private String globalId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isNewset() {
        return newset;
    }

    public void setNewset(boolean newset) {
        this.newset = newset;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getGlobalId() {
        return globalId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }
}
