package com.beltavik.miliaoliao.publicmodule.message.msgBundle;

import java.io.Serializable;

/**
 * A page to open from a notification or push message: router page name and its parameter.
 */
public class MsgBundleData implements Serializable {
    private String appName;
    private String param;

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
