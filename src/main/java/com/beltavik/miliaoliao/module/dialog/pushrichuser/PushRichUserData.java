package com.beltavik.miliaoliao.module.dialog.pushrichuser;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

/**
 * A rich user pushed to an anchor: the user and the info text.
 */
public class PushRichUserData {
    private OtherUserData otherUserData;
    private String info;

    public OtherUserData getOtherUserData() {
        return otherUserData;
    }

    public void setOtherUserData(OtherUserData otherUserData) {
        this.otherUserData = otherUserData;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
