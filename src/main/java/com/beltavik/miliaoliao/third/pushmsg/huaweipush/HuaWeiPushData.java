/*
 * One element of the Huawei push JSON array; its pushMsg string is handed to
 * PushMessageDispatcher.
 */
package com.beltavik.miliaoliao.third.pushmsg.huaweipush;

import java.io.Serializable;

/**
 * 华为推送实体类
 */
public class HuaWeiPushData implements Serializable {

    private String pushMsg;

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }
}
