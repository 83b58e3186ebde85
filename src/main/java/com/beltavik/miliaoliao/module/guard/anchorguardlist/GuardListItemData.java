package com.beltavik.miliaoliao.module.guard.anchorguardlist;

/**
 * TODO
 */
public class GuardListItemData {
}
