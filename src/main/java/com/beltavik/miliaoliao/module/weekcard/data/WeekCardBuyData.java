/*
 * A serializable offer group for one card kind, holding a text field and the list of price rows
 * that an item adapter's setItems accepts as is.
 */
package com.beltavik.miliaoliao.module.weekcard.data;

import java.io.Serializable;
import java.util.List;

/**
 * 周卡详情数据
 */
public class WeekCardBuyData implements Serializable {
    private String cardInfo1;

    /**
     * This may be null, in which case setItems leaves the adapter empty.
     */
    private List<WeekCardBuyItemData> prices;

    public WeekCardBuyData(){}

    public String getCardInfo1() {
        return cardInfo1;
    }

    public void setCardInfo1(String cardInfo1) {
        this.cardInfo1 = cardInfo1;
    }

    public List<WeekCardBuyItemData> getPrices() {
        return prices;
    }

    public void setPrices(List<WeekCardBuyItemData> prices) {
        this.prices = prices;
    }
}
