/*
 * Four text fields with getters and setters and no logic. Unlike BusMessageData it has no hit or
 * open type, so openurl is its only target, and it may be null when unset. createDate is kept as
 * text and is not parsed.
 */
package com.beltavik.miliaoliao.module.sysmsg.data;

/**
 * One system message: title, text, date and the web page it opens.
 */
public class SysMessageData {
    private String title;
    private String intro;
    private String createDate;
    private String openurl;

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

    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }
}
