/*
 * Plain holder for one list entry. The setters store values unchanged, and missing fields stay
 * null or 0.
 */
package com.beltavik.miliaoliao.module.myfriend.data;

/**
 * One user of the friends, follows or fans list; status is the relation (3 = mutual follow).
 */
public class FriendInfo {
    /**
     * Numeric id, 0 until set.
     */
    private long userId;
    private String nickName;
    private String faceImg;
    /**
     * Plain int, 0 until set; any code other than the one noted is not interpreted here.
     */
    private int status;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
