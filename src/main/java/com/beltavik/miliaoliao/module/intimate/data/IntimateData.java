package com.beltavik.miliaoliao.module.intimate.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

/**
 * One user of the intimate list: the profile, the intimacy value and the online text.
 */
public class IntimateData {
    private OtherUserData userInfo;
    private String closeValue;
    private String stateStr;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public String getCloseValue() {
        return closeValue;
    }

    public void setCloseValue(String closeValue) {
        this.closeValue = closeValue;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }
}
