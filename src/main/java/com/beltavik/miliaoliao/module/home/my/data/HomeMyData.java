/*
 * Holds the profile data shown on the "my" home page: photo, nickname, the int fields isV, vip and
 * audioStatus, a verification text, and a nested OtherUserData. It is plain getters and setters
 * with no checks, so any field may be null or 0 until it is set. Because the class is
 * Serializable, serializing an instance also serializes userInfo. OtherUserData must therefore be
 * Serializable whenever userInfo is non-null.
 */
package com.beltavik.miliaoliao.module.home.my.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;

public class HomeMyData implements Serializable {

    private String photo;
    private String nickname;
    private int isV;
    private int vip;
    private int audioStatus;
    private String verifyText;

    private OtherUserData userInfo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsV() {
        return isV;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }
}
