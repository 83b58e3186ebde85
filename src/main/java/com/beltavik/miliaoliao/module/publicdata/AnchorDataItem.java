/*
 * Plain holder for one anchor entry. It implements Serializable, so the whole object, including
 * the nested OtherUserData, can be serialised. That works only if userInfo is null or
 * OtherUserData is serialisable too. Each setter stores its value unchanged.
 */
package com.beltavik.miliaoliao.module.publicdata;

import java.io.Serializable;

/**
 * One anchor entry of a home, homepage or video list: the anchor's profile plus the cover,
 * video and voice-intro data shown for it.
 */
public class AnchorDataItem implements Serializable {
    /**
     * Nested profile; null until set, so reading through it needs a null check.
     */
    private OtherUserData userInfo;
    private String anchorPhoto;
    /**
     * The voice intro comes as a path plus its text; either may be null.
     */
    private String audioPath;
    private String audioText;
    /**
     * A long id; 0 means none was set.
     */
    private long videoId;
    private String videoPath;
    private String videoPhoto;
    /**
     * Kept as text, not a count, so no parsing or arithmetic happens here.
     */
    private String videoPraise;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public String getAnchorPhoto() {
        return anchorPhoto;
    }

    public void setAnchorPhoto(String anchorPhoto) {
        this.anchorPhoto = anchorPhoto;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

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

    public String getVideoPraise() {
        return videoPraise;
    }

    public void setVideoPraise(String videoPraise) {
        this.videoPraise = videoPraise;
    }
}
