/*
 * Plain holder for one homepage header. The setters store values unchanged and the getters return
 * them as stored. Nothing here checks or derives anything, so any field the reply leaves out stays
 * null or 0.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.util.List;

/**
 * Header of a user's homepage: the profile, follow and guard state, voice intro, pictures,
 * intimate friends, gifts received and guards.
 */
public class HomepageHeaderData {
    /**
     * The nested profile; null until set, so reading through it needs a null check.
     */
    private OtherUserData userInfo;
    /**
     * Follow state kept as the int sent; no value is given a meaning here, and it is 0 until set.
     */
    private int isAttension;
    /**
     * Another int flag kept as sent, 0 by default.
     */
    private int reportShow;
    private String audioText;
    private String audioPath;
    /**
     * Picture, friend-photo and gift-icon entries are plain strings; each list is null until set.
     */
    private List<String> pictureList;
    private List<String> friendPhotoList;
    private List<String> giftIconList;
    /**
     * Guard entries, each holding an avatar and a level picture.
     */
    private List<GuardData> guardData;
    /**
     * Guard state as an int, 0 until set.
     */
    private int guardStatus;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsAttension() {
        return isAttension;
    }

    public void setIsAttension(int isAttension) {
        this.isAttension = isAttension;
    }

    public int getReportShow() {
        return reportShow;
    }

    public void setReportShow(int reportShow) {
        this.reportShow = reportShow;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public List<String> getFriendPhotoList() {
        return friendPhotoList;
    }

    public void setFriendPhotoList(List<String> friendPhotoList) {
        this.friendPhotoList = friendPhotoList;
    }

    public List<String> getGiftIconList() {
        return giftIconList;
    }

    public void setGiftIconList(List<String> giftIconList) {
        this.giftIconList = giftIconList;
    }

    public List<GuardData> getGuardData() {
        return guardData;
    }

    public void setGuardData(List<GuardData> guardData) {
        this.guardData = guardData;
    }

    public int getGuardStatus() {
        return guardStatus;
    }

    public void setGuardStatus(int guardStatus) {
        this.guardStatus = guardStatus;
    }
}
