/*
 * A getter and setter bean with no arithmetic of its own; any split of the price between income
 * and other payment is computed by the code that reads income and ratio. diamond and energy are
 * separate counts, so an item can carry either or both, and an unset one reads 0.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.data;

import java.io.Serializable;

/**
 * One diamond (or energy) package on sale. income and ratio are copied from DiamondData: how much
 * of the price the user's income may pay.
 */
public class DiamondItem implements Serializable {
    private long priceId;
    private long money;
    private String title;
    private String description;
    private String actionUrl;
    private long diamond;
    private long energy;
    /**
     * double income next to float ratio, the same types as the matching fields of DiamondData.
     * Keep them so that copying between the two classes loses no precision.
     */
    private double income;
    private float ratio;

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public long getEnergy() {
        return energy;
    }

    public void setEnergy(long energy) {
        this.energy = energy;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
