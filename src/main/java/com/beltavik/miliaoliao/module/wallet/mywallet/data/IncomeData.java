/*
 * A getter and setter bean with no logic. Serializable lets the tab's values travel as one object.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.data;

import java.io.Serializable;

/**
 * The income tab of the wallet: totals, the notes shown and the least amount that may be drawn.
 */
public class IncomeData implements Serializable {
    /**
     * Amounts are doubles, so sums and comparisons of them can carry floating-point rounding
     * error.
     */
    private double deposit;
    private double balance;
    private String note;
    private String detail;
    /**
     * An int, while balance is a double. Comparing the two widens limit to double.
     */
    private int limit;

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
