/*
 * Holds the data of one call with a plain getter and setter for each field, with no checks and no
 * derived values. Until a field is set it keeps Java's default: 0 for the ids and showFollow,
 * false for seller, null for every string. VideoChatView hands the whole object to
 * AvUiClrView.bindPublicData, so the fields are read there, not here.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

/**
 * Data of a call being set up or running: the other party, the order billed, the pay texts and the
 * video played while waiting.
 */
public class AvChatPublicData {
    private long otherId;
    private String otherName;
    private String otherHeadUrl;
    /**
     * The balance is kept as text as given, so nothing here parses, formats or rounds it.
     */
    private String otherBalance;
    /**
     * Reads as 0 until an order is set.
     */
    private long orderId;
    private String normalLevel;
    private String incomePayInfo;
    private String info1;
    private String info2;
    private String guardIcon;
    private boolean seller;
    /**
     * An int, not a boolean, so values other than 0 and 1 pass through unchanged.
     */
    private int showFollow;
    /**
     * Null until set; no check is made here that it is a usable URL.
     */
    private String playVideoUrl;

    public long getOtherId() {
        return otherId;
    }

    public void setOtherId(long otherId) {
        this.otherId = otherId;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherHeadUrl() {
        return otherHeadUrl;
    }

    public void setOtherHeadUrl(String otherHeadUrl) {
        this.otherHeadUrl = otherHeadUrl;
    }

    public String getOtherBalance() {
        return otherBalance;
    }

    public void setOtherBalance(String otherBalance) {
        this.otherBalance = otherBalance;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getNormalLevel() {
        return normalLevel;
    }

    public void setNormalLevel(String normalLevel) {
        this.normalLevel = normalLevel;
    }

    public String getIncomePayInfo() {
        return incomePayInfo;
    }

    public void setIncomePayInfo(String incomePayInfo) {
        this.incomePayInfo = incomePayInfo;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getGuardIcon() {
        return guardIcon;
    }

    public void setGuardIcon(String guardIcon) {
        this.guardIcon = guardIcon;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public int getShowFollow() {
        return showFollow;
    }

    public void setShowFollow(int showFollow) {
        this.showFollow = showFollow;
    }

    public String getPlayVideoUrl() {
        return playVideoUrl;
    }

    public void setPlayVideoUrl(String playVideoUrl) {
        this.playVideoUrl = playVideoUrl;
    }
}
