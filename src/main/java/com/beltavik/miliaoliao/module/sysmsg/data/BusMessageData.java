/*
 * The class holds data only and does not act on hitType or opentype itself; whatever code reads it
 * chooses between the web page and the app page. createDate stays as text and is never parsed
 * here.
 */
package com.beltavik.miliaoliao.module.sysmsg.data;

/**
 * One business message: texts, date and what a tap opens (hitType 1: opentype 0 a web page,
 * opentype 1 an app page).
 */
public class BusMessageData {
    private String title;
    private String intro;
    private String createDate;
    /**
     * Ints default to 0, so a message whose hitType was never set reads as 0, not 1.
     */
    private int hitType;
    private int opentype;
    /**
     * openurl serves the web-page case, while androidAppPage and param serve the app-page case.
     * Whichever pair does not apply may stay null.
     */
    private String openurl;
    private String androidAppPage;
    private String param;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getHitType() {
        return hitType;
    }

    public void setHitType(int hitType) {
        this.hitType = hitType;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }

    public String getAndroidAppPage() {
        return androidAppPage;
    }

    public void setAndroidAppPage(String androidAppPage) {
        this.androidAppPage = androidAppPage;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
