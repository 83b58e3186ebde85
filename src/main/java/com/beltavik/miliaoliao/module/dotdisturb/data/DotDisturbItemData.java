/*
 * A holder with no logic for one user listed on a do-not-disturb page and the switch shown beside
 * that user.
 */
package com.beltavik.miliaoliao.module.dotdisturb.data;

/**
 * One user listed on a do-not-disturb page, with its on/off status (1 = on).
 */
public class DotDisturbItemData {
    /**
     * The id is a long, so it fits values beyond int range, and it is 0 when the reply omits it.
     */
    private long userId;
    private String photo;
    private String nickName;
    /**
     * The status is kept as an int rather than a boolean, so it holds the server's value as is,
     * and it defaults to 0 when omitted.
     */
    private int status;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
