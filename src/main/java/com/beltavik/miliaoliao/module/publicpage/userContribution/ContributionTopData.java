/*
 * Serializable model for one leaderboard entry, pairing the ranked user's OtherUserData with a
 * close value kept as a string. The adapter shows that string as given and treats null or empty as
 * blank.
 */
package com.beltavik.miliaoliao.module.publicpage.userContribution;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;

public class ContributionTopData implements Serializable {

    // 上榜用户信息
    private OtherUserData userInfo;

    // 亲密度数量
    private String closeValue;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData data) {
        this.userInfo = data;
    }

    public String getCloseValue() {
        return closeValue;
    }

    public void setCloseValue(String str) {
        this.closeValue = str;
    }
}
