/*
 * Serializable, so a whole detail can be passed on as one object. This works only because the
 * nested userInfo type, OtherUserData, is also Serializable; a non-serializable field type would
 * make serialization fail with NotSerializableException.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;

/**
 * Detail of one anchor video: its owner, path, counters and the viewer's praise and follow flags.
 */
public class VideoDetailData implements Serializable {
    private long videoId;
    private String videoPath;
    private OtherUserData userInfo;
    /**
     * Both counters are display text, not numbers. Updating one, for example after a praise, means
     * setting a new string, because no arithmetic is done here.
     */
    private String watchNum;
    private String videoPraise;
    /**
     * Booleans default to false, so a record without these values reads as not praised and not
     * followed.
     */
    private boolean praiseFlag;
    private boolean attentionFlag;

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

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getVideoPraise() {
        return videoPraise;
    }

    public void setVideoPraise(String videoPraise) {
        this.videoPraise = videoPraise;
    }

    public boolean isPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(boolean praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public boolean isAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(boolean attentionFlag) {
        this.attentionFlag = attentionFlag;
    }
}
