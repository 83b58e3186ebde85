/*
 * A passive holder whose fields are read and written only through getter and setter pairs, with no
 * checks or conversion. Any field that was never set keeps its Java default: 0 for numbers and
 * null for text. Being Serializable lets the whole profile be carried as one object, for instance
 * nested as the userInfo of VideoDetailData. Every field type here (long, int, double, String)
 * serializes without extra work, so a new field of another class type would also have to be
 * Serializable.
 */
package com.beltavik.miliaoliao.module.publicdata;

import java.io.Serializable;

/**
 * Another user's public profile as the server sends it inside lists, chats, homepages and auth
 * drafts. Prices, balance and level arrive as display text.
 */
public class OtherUserData implements Serializable {
    /**
     * 0 until it is set, so 0 cannot be told apart from a missing id by this class alone.
     */
    private long userId;
    private String nickName;
    private String photo;
    /**
     * A numeric code rather than text. Its values are not defined in this class, so compare it
     * only with constants kept elsewhere.
     */
    private int userType;
    private String mobile;
    private String cityId;
    private String cityName;
    private String balance;
    private String normalLevel;
    /**
     * Three separate int codes: the status, plus one each for audio and video, so the audio and
     * video states can differ for the same user.
     */
    private int anchorStatus;
    private int anchorTypeAudio;
    private int anchorTypeVideo;
    /**
     * Both prices are stored as text for display. Parse them before doing any arithmetic, and
     * allow for null, because nothing in this class checks that the text is numeric.
     */
    private String anchorPrice;
    private String anchorAudioPrice;
    /**
     * A double, so the star value can be fractional. It reads 0.0 when it was never set.
     */
    private double anchorStar;
    /**
     * A plain count stored as an int, unlike the price and balance fields, which are text.
     */
    private int anchorFans;
    private String anchorSignature;
    /**
     * Free text for display. This class does not limit its length.
     */
    private String anchorIntr;
    private String anchorStature;
    private String anchorWeight;
    private String anchorZodiac;
    private String anchorTagBackground;
    private String backText1;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getNormalLevel() {
        return normalLevel;
    }

    public void setNormalLevel(String normalLevel) {
        this.normalLevel = normalLevel;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public int getAnchorTypeAudio() {
        return anchorTypeAudio;
    }

    public void setAnchorTypeAudio(int anchorTypeAudio) {
        this.anchorTypeAudio = anchorTypeAudio;
    }

    public int getAnchorTypeVideo() {
        return anchorTypeVideo;
    }

    public void setAnchorTypeVideo(int anchorTypeVideo) {
        this.anchorTypeVideo = anchorTypeVideo;
    }

    public String getAnchorPrice() {
        return anchorPrice;
    }

    public void setAnchorPrice(String anchorPrice) {
        this.anchorPrice = anchorPrice;
    }

    public String getAnchorAudioPrice() {
        return anchorAudioPrice;
    }

    public void setAnchorAudioPrice(String anchorAudioPrice) {
        this.anchorAudioPrice = anchorAudioPrice;
    }

    public double getAnchorStar() {
        return anchorStar;
    }

    public void setAnchorStar(double anchorStar) {
        this.anchorStar = anchorStar;
    }

    public int getAnchorFans() {
        return anchorFans;
    }

    public void setAnchorFans(int anchorFans) {
        this.anchorFans = anchorFans;
    }

    public String getAnchorSignature() {
        return anchorSignature;
    }

    public void setAnchorSignature(String anchorSignature) {
        this.anchorSignature = anchorSignature;
    }

    public String getAnchorIntr() {
        return anchorIntr;
    }

    public void setAnchorIntr(String anchorIntr) {
        this.anchorIntr = anchorIntr;
    }

    public String getAnchorStature() {
        return anchorStature;
    }

    public void setAnchorStature(String anchorStature) {
        this.anchorStature = anchorStature;
    }

    public String getAnchorWeight() {
        return anchorWeight;
    }

    public void setAnchorWeight(String anchorWeight) {
        this.anchorWeight = anchorWeight;
    }

    public String getAnchorZodiac() {
        return anchorZodiac;
    }

    public void setAnchorZodiac(String anchorZodiac) {
        this.anchorZodiac = anchorZodiac;
    }

    public String getAnchorTagBackground() {
        return anchorTagBackground;
    }

    public void setAnchorTagBackground(String anchorTagBackground) {
        this.anchorTagBackground = anchorTagBackground;
    }

    public String getBackText1() {
        return backText1;
    }

    public void setBackText1(String backText1) {
        this.backText1 = backText1;
    }
}
