/*
 * A wrapper of one anchor's user data with no logic of its own. userInfo may be null when the
 * reply lacks it.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

/**
 * One recommended anchor.
 */
public class RecommendAnchorItem {
    private OtherUserData userInfo;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }
}
