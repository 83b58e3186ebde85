/*
 * Plain serializable holder for a list of price entries and four text fields, each with its own
 * getter and setter and no logic of its own; every field stays null until its setter is called.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy.data;

import java.io.Serializable;
import java.util.List;

public class GuardBuyData implements Serializable {

    /**
     * Price rows; null until setPrices is called, and the list passed in is stored as is.
     */
    private List<GuardBuyItemData> prices;
    private String guardInfo1;
    private String guardInfo2;
    private String guardInfo3;
    private String guardInfo4;

    public String getGuardInfo1() {
        return guardInfo1;
    }

    public String getGuardInfo3() {
        return guardInfo3;
    }

    public void setGuardInfo3(String guardInfo3) {
        this.guardInfo3 = guardInfo3;
    }

    public String getGuardInfo4() {
        return guardInfo4;
    }

    public void setGuardInfo4(String guardInfo4) {
        this.guardInfo4 = guardInfo4;
    }

    public void setGuardInfo1(String guardInfo1) {
        this.guardInfo1 = guardInfo1;
    }

    public String getGuardInfo2() {
        return guardInfo2;
    }

    public void setGuardInfo2(String guardInfo2) {
        this.guardInfo2 = guardInfo2;
    }

    public List<GuardBuyItemData> getPrices() {
        return prices;
    }

    public void setPrices(List<GuardBuyItemData> prices) {
        this.prices = prices;
    }
}
