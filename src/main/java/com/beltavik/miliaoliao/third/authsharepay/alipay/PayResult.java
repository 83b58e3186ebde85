package com.beltavik.miliaoliao.third.authsharepay.alipay;

/**
 * TODO
 */
public class PayResult {
}
