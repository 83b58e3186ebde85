/*
 * A bean for one entry of VideoManagerVideoDataList, with getters and setters and no checks.
 * Unlike VideoDetailData it is not Serializable. verifyText is text to show as it is, and no
 * separate status code is kept.
 */
package com.beltavik.miliaoliao.module.videomanager.data;

/**
 * One of the user's own videos: cover, path and review text.
 */
public class VideoManagerItemData {
    private long videoId;
    private String videoPath;
    private String videoPhoto;
    private String verifyText;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPhoto() {
        return videoPhoto;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }
}
