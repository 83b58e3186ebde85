package com.beltavik.miliaoliao.module.guard.guardbuy.data;

/**
 * TODO
 */
public class GuardBuyItemData {
}
