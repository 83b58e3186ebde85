/*
 * Serializable result of the gift ranking request: a preformatted total count string and the
 * ordered list of givers. The fragment hides its count view when the string is empty.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

import java.io.Serializable;
import java.util.List;

public class AnchorGiftTopData implements Serializable{

    private String giftTotalCountStr;

    private List<UserGiftData> giftList;

    public String getGiftTotalCountStr() {
        return giftTotalCountStr;
    }

    public void setGiftTotalCountStr(String giftTotalCountStr) {
        this.giftTotalCountStr = giftTotalCountStr;
    }

    public List<UserGiftData> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<UserGiftData> giftList) {
        this.giftList = giftList;
    }
}
