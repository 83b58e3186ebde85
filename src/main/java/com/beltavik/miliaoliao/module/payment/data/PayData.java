/*
 * Holds the server's answer to a recharge request: PayDiamondDlg.handlePayData chooses its branch
 * from channel and reads signData as the payment payload for that channel.
 */
package com.beltavik.miliaoliao.module.payment.data;

import java.io.Serializable;

/**
 * 请求支付信息返回的数据
 */

public class PayData implements Serializable {

   //支付结果返回的标记
    private boolean beenPay;
    //返回的支付方式
    private int channel;
    //有关支付的信息
    private String signData;

    public boolean isBeenPay() {
        return beenPay;
    }

    public void setBeenPay(boolean beenPay) {
        this.beenPay = beenPay;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * A null or empty value makes handlePayData show a failure toast and stop.
     */
    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
