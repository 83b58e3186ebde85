/*
 * Holds one call record as plain fields with paired accessors. The other user's profile is nested
 * as a whole OtherUserData object rather than copied into separate fields.
 */
package com.beltavik.miliaoliao.module.callrecords.data;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

/**
 * One past call: the other user, call type (avType 1 voice, 2 video), result status and the texts
 * shown for it.
 */
public class CallRecordsData {
    /**
     * Null until set; the getter returns the same object that was stored, so changes made through
     * it show here.
     */
    private OtherUserData userInfo;
    /**
     * Starts at 0, which is neither voice nor video, until it is set; no range check is made.
     */
    private int avType;
    private int status;
    private String describe;
    private String date;
    private String time;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public int getAvType() {
        return avType;
    }

    public void setAvType(int avType) {
        this.avType = avType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
