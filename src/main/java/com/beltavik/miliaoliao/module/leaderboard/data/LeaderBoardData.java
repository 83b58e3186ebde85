/*
 * Plain holder for one leaderboard entry. Its setters and getters store and return values
 * unchanged, with no ranking or formatting done here.
 */
package com.beltavik.miliaoliao.module.leaderboard.data;

/**
 * One entry of a leaderboard.
 */
public class LeaderBoardData {
    /**
     * Numeric id, 0 until set.
     */
    private long userId;
    private String photo;
    private String nickName;
    /**
     * Kept as text, so no number parsing happens here.
     */
    private String normalLevel;
    /**
     * A double, so fractional values survive; 0.0 until set.
     */
    private double anchorStar;
    /**
     * Free text shown for the entry, null until set.
     */
    private String content;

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

    public String getNormalLevel() {
        return normalLevel;
    }

    public void setNormalLevel(String normalLevel) {
        this.normalLevel = normalLevel;
    }

    public double getAnchorStar() {
        return anchorStar;
    }

    public void setAnchorStar(double anchorStar) {
        this.anchorStar = anchorStar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
