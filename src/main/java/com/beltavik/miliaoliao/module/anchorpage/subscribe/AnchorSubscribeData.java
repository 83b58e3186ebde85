/*
 * Holds one reservation entry as plain fields, set and read through paired accessors with no
 * checks. Numbers start at 0 and strings at null until they are set.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

/**
 * One entry of the anchor's reservation list: the user, texts, tag colour and the call button kind
 * (btnAction 1 voice, 2 video, 0 none).
 */
public class AnchorSubscribeData {
    private long userId;
    private String nickName;
    private String photo;
    /**
     * The three back texts are separate fields, kept as given; none is required, so any of them
     * can stay null.
     */
    private String backText1;
    private String backText2;
    private String backText3;
    /**
     * The colour is kept as text and not parsed here, so its format is left to the code that reads
     * it.
     */
    private String textColor;
    /**
     * An entry that is never set has btnAction 0, the no-button case; other values are stored
     * without a range check.
     */
    private int btnAction;
    private int anchorStatus;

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

    public String getBackText1() {
        return backText1;
    }

    public void setBackText1(String backText1) {
        this.backText1 = backText1;
    }

    public String getBackText2() {
        return backText2;
    }

    public void setBackText2(String backText2) {
        this.backText2 = backText2;
    }

    public String getBackText3() {
        return backText3;
    }

    public void setBackText3(String backText3) {
        this.backText3 = backText3;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(int btnAction) {
        this.btnAction = btnAction;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }
}
