package com.beltavik.miliaoliao.publicmodule.updateData;

/**
 * A static web page of the app (help, agreement...): its address and title.
 */
public class StaticWebUrlData {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
