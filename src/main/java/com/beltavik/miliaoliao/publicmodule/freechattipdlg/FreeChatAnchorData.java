/*
 * Pairs an anchor's numeric user id with a photo string. FreeChatTipData carries a list of these.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

/**
 * One anchor offered for a free call.
 */
public class FreeChatAnchorData {
    private long userId;
    private String photo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
