/*
 * A serializable price row for one card offer. The item adapters show its title, money, button
 * text and end text, and pass the whole object to the click callback.
 */
package com.beltavik.miliaoliao.module.weekcard.data;

import java.io.Serializable;

/**
 * 周卡 item
 */
public class WeekCardBuyItemData implements Serializable {

    /**
     * The adapters show this unscaled, so 30 renders as ¥30元.
     */
    private long money;
    private long priceId;
    private String title;
    private String buttonName;
    private String actionUrl;
    /**
     * When this is null or empty, the adapters hide the time label but keep its space.
     */
    private String endInfo;


    public WeekCardBuyItemData() {}

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
