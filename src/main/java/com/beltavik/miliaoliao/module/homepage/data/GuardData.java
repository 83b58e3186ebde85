package com.beltavik.miliaoliao.module.homepage.data;

/**
 * One guard shown on a homepage: avatar and guard level picture.
 */
public class GuardData {
    private String photo;
    private String guardLevel;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(String guardLevel) {
        this.guardLevel = guardLevel;
    }
}
