/*
 * Serializable holder parsed from the assistant list reply: one page of users and a status string.
 * FreeAnAssistantStore keeps one instance and adds the users of later pages into its list.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;
import java.util.List;

public class FreeAnAssistantData implements Serializable{

    private List<OtherUserData> userInfo;

    private String completeStatue;

    public List<OtherUserData> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<OtherUserData> userInfo) {
        this.userInfo = userInfo;
    }

    public String getCompleteStatue() {
        return completeStatue;
    }

    public void setCompleteStatue(String completeStatue) {
        this.completeStatue = completeStatue;
    }
}
