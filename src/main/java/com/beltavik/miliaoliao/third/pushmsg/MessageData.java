package com.beltavik.miliaoliao.third.pushmsg;

/**
 * A push message: the user it is for (0 = any) and the page it opens.
 */
public class MessageData {
    private long user;
    private String appTag;
    private String param;

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public String getAppTag() {
        return appTag;
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
