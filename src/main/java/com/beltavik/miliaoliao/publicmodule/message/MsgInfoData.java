package com.beltavik.miliaoliao.publicmodule.message;

/**
 * The latest entry of a message list (system notices, business messages): its text, time, unread
 * tag and the page it opens.
 */
public class MsgInfoData {
    private long msgTag;
    private String info;
    private long createDate;
    private String appName;
    private String param;

    public long getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(long msgTag) {
        this.msgTag = msgTag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
