/*
 * Ranking entry data; being Serializable, it can be written out only if its OtherUserData and list
 * contents are serializable too.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of an anchor's gift ranking: the giver, the value and count given and the gift pictures.
 */
public class UserGiftData implements Serializable {
    private OtherUserData userInfo;
    /**
     * Kept as the received text, not a number, so it is shown as given.
     */
    private String giftContribution;
    /**
     * Also text, like giftContribution.
     */
    private String giftCount;
    /**
     * Addresses of the gift pictures shown for this entry.
     */
    private List<String> imgList;

    public OtherUserData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserData userInfo) {
        this.userInfo = userInfo;
    }

    public String getGiftContribution() {
        return giftContribution;
    }

    public void setGiftContribution(String giftContribution) {
        this.giftContribution = giftContribution;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
