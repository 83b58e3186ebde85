package com.beltavik.miliaoliao.module.payment.data;

/**
 * TODO
 */
public class WeChatPayPackData {
}
