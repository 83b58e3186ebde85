package com.beltavik.miliaoliao.module.account.userinfo.data;

/**
 * One preset cover picture the user may pick for the profile background.
 */
public class CoverData {
    private long id;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
