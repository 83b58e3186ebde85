package com.beltavik.miliaoliao.third.authsharepay;

/**
 * AlipayTask maps Alipay status 9000 to 1 and 8000 to 3, and every other status to 2.
 */
public interface PayCallback {
    /**
     * @param code :
     *             1、支付成功
     *             2、支付错误
     *             3、支付结果确认中
     */
    void onPayResult(int code);
}
