/*
 * A serializable pair of offer groups, one green and one yellow. Each is a WeekCardBuyData whose
 * price rows suit the matching GreenDiamondAdapter or YellowDiamondAdapter, and either is null
 * until it is set.
 */
package com.beltavik.miliaoliao.module.weekcard.data;

import java.io.Serializable;

/**
 * 周卡详情数据
 */
public class WeekCardMapData implements Serializable {

    private WeekCardBuyData greenPrice;
    private WeekCardBuyData yellowPrice;

    public WeekCardMapData(){
    }

    public WeekCardBuyData getGreenPrice() {
        return greenPrice;
    }

    public void setGreenPrice(WeekCardBuyData greenPrice) {
        this.greenPrice = greenPrice;
    }

    public WeekCardBuyData getYellowPrice() {
        return yellowPrice;
    }

    public void setYellowPrice(WeekCardBuyData yellowPrice) {
        this.yellowPrice = yellowPrice;
    }

}
