package com.beltavik.miliaoliao.module.guard.guardbuy.data;

import com.beltavik.miliaoliao.module.vip.data.VipItemData;

/**
 * One guard package on sale: texts, price and the page to pay it, the same fields as a VIP package.
 */
public class GuardBuyItemData extends VipItemData {
}
