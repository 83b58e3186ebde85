package com.beltavik.miliaoliao.module.dialog.roulette.data;

import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;

/**
 * Result of one spin of the call roulette: the winning sector (index, 0 or less = none) and the
 * page or dialog to show when nothing is won.
 */
public class VChatLuckyData {
    private String orderId;
    private int index;
    private DlgAndGoPage dlgAndGoPage;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public DlgAndGoPage getDlgAndGoPage() {
        return dlgAndGoPage;
    }

    public void setDlgAndGoPage(DlgAndGoPage dlgAndGoPage) {
        this.dlgAndGoPage = dlgAndGoPage;
    }
}
