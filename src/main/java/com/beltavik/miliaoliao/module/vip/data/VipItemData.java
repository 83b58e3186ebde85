package com.beltavik.miliaoliao.module.vip.data;

/**
 * TODO
 */
public class VipItemData {
}
