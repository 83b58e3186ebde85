/*
 * Plain holder for one list row. The getters and setters store and return values unchanged, and
 * fields the reply leaves out stay null for strings or 0 for numbers. None of the int fields is
 * given a meaning here; callers interpret the codes.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

/**
 * One user of a personal list (fans, visitors): profile texts, relation status and which call
 * kinds the user takes.
 */
public class PersonalListItem {
    /**
     * Numeric id, 0 until set.
     */
    private long userId;
    private String nickName;
    private String faceImg;
    /**
     * Relation code as an int, 0 until set.
     */
    private int status;
    /**
     * Kept as text, so any amount arrives already formatted and is not parsed here.
     */
    private String balance;
    /**
     * Display text taken as sent.
     */
    private String stateStr;
    /**
     * Int flag, 0 until set.
     */
    private int isWaiter;
    /**
     * One int per call kind, video here and audio below, each 0 until set.
     */
    private int anchorTypeVideo;
    private int anchorTypeAudio;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public int getIsWaiter() {
        return isWaiter;
    }

    public void setIsWaiter(int isWaiter) {
        this.isWaiter = isWaiter;
    }

    public int getAnchorTypeVideo() {
        return anchorTypeVideo;
    }

    public void setAnchorTypeVideo(int anchorTypeVideo) {
        this.anchorTypeVideo = anchorTypeVideo;
    }

    public int getAnchorTypeAudio() {
        return anchorTypeAudio;
    }

    public void setAnchorTypeAudio(int anchorTypeAudio) {
        this.anchorTypeAudio = anchorTypeAudio;
    }
}
