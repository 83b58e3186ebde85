/*
 * Serializable data for one single-chat session: the other user's data, the content for page jumps
 * and pop-up dialogs, a pay guide text and an audio URL, plus an integer state. Every field is
 * read and written only through plain getters and setters.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle.data;

import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;

public class ChatInfo implements Serializable{

    /**
     * Starts at -1, so a ChatInfo built by ChatInfoStack.addUser reads -1 until a caller sets a
     * state.
     */
    private int state = -1;

    private OtherUserData userInfo;

    private DlgAndGoPage gotoData; //跳转页面和弹出框所需要的内容


    //付费引导语
    private String payGuard;

    //语音URL
    private String audioUrl;




    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public DlgAndGoPage getGotoData() {
        return gotoData;
    }

    public void setGotoData(DlgAndGoPage gotoData) {
        this.gotoData = gotoData;
    }

    public String getPayGuard() {
        return payGuard;
    }

    public void setPayGuard(String payGuard) {
        this.payGuard = payGuard;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
