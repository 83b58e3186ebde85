/*
 * A holder with no logic for one row of an anchor's guard list. All four fields are strings that
 * are shown as given.
 */
package com.beltavik.miliaoliao.module.guard.anchorguardlist;

/**
 * One guard of an anchor: avatar, name, guard level picture and intimacy text.
 */
public class GuardListItemData {
    private String photo;
    private String nickName;
    /**
     * The level picture is kept as text, so nothing here orders or compares guards by level.
     */
    private String guardLevel;
    /**
     * The intimacy value is text, shown as sent and not parsed.
     */
    private String closeValue;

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

    public String getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(String guardLevel) {
        this.guardLevel = guardLevel;
    }

    public String getCloseValue() {
        return closeValue;
    }

    public void setCloseValue(String closeValue) {
        this.closeValue = closeValue;
    }
}
