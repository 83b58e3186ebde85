/*
 * Plain holder for one coupon. Values are kept as sent, and no rule comparing an order to
 * useAmount is applied here.
 */
package com.beltavik.miliaoliao.module.payment.data;

/**
 * One coupon: value, the least order it applies to, name and end date.
 */
public class CouponItem {
    /**
     * Whole numbers only; 0 until set.
     */
    private int amount;
    private int useAmount;
    private String name;
    /**
     * Kept as a string, unparsed.
     */
    private String endtime;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(int useAmount) {
        this.useAmount = useAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
