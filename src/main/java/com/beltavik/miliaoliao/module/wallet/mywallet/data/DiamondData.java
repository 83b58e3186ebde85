package com.beltavik.miliaoliao.module.wallet.mywallet.data;

import java.io.Serializable;
import java.util.List;

/**
 * The diamond tab of the wallet: balance, the income that may pay part of a package, and the
 * packages.
 */
public class DiamondData implements Serializable {
    private long balance;
    private double income;
    private float ratio;
    private List<DiamondItem> prices;

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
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

    public List<DiamondItem> getPrices() {
        return prices;
    }

    public void setPrices(List<DiamondItem> prices) {
        this.prices = prices;
    }
}
