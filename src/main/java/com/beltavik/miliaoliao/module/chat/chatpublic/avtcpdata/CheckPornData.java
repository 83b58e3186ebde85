package com.beltavik.miliaoliao.module.chat.chatpublic.avtcpdata;

/**
 * A content check hit pushed during a call: the text shown and the action (1 = also show it in
 * the call).
 */
public class CheckPornData {
    private String hitInfo;
    private int action;

    public String getHitInfo() {
        return hitInfo;
    }

    public void setHitInfo(String hitInfo) {
        this.hitInfo = hitInfo;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
