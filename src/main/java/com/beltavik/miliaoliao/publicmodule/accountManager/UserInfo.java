/*
 * A getter and setter bean with no logic or checks; every field that was never set stays 0 or
 * null. Unlike OtherUserData it is not Serializable, so passing it on as a Serializable would
 * fail. Several fields (mobile, photo, cityName, cityId, userType, anchorTypeAudio,
 * anchorTypeVideo, anchorSignature, anchorIntr) share a name and type with OtherUserData, but
 * nothing here copies values between the two classes, and the id field is spelled userid here but
 * userId there.
 */
package com.beltavik.miliaoliao.publicmodule.accountManager;

/**
 * The logged-in user's own account record, as the login and user-info replies send it and as
 * AccountManager stores it (JSON) in the "accountinfo" preferences.
 */
public class UserInfo {
    /**
     * 0 until set, so code that needs a real account should not treat 0 as a valid id.
     */
    private long userid;
    /**
     * This class keeps it as a plain String, as it does imPass. Whatever is serialized from this
     * object therefore carries both values as they are.
     */
    private String token;
    private String mobile;
    private String imId;
    private String imPass;
    private String photo;
    private String nickname;
    private String username;
    private String cityName;
    private String cityId;
    private String idcard;
    private String bgPicture;
    /**
     * An int code whose values are not defined in this class.
     */
    private int incomeStatus;
    private int userType;
    private int anchorTypeAudio;
    private int anchorTypeVideo;
    private String anchorSignature;
    private String anchorIntr;
    private String verifyText;
    /**
     * An int rather than a boolean, so test it against the values its producer uses, not as true
     * or false.
     */
    private int needToProfile;
    private String openid;
    /**
     * Both are held as text, not numbers. Parse them before any calculation, and expect null when
     * they were never set.
     */
    private String lng;
    private String lat;
    private int fr;
    /**
     * A plain long; this class fixes no unit or clock for it.
     */
    private long time;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPass() {
        return imPass;
    }

    public void setImPass(String imPass) {
        this.imPass = imPass;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBgPicture() {
        return bgPicture;
    }

    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    public int getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(int incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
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

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }

    public int getNeedToProfile() {
        return needToProfile;
    }

    public void setNeedToProfile(int needToProfile) {
        this.needToProfile = needToProfile;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getFr() {
        return fr;
    }

    public void setFr(int fr) {
        this.fr = fr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
