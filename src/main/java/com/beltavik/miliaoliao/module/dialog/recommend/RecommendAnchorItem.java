package com.beltavik.miliaoliao.module.dialog.recommend;

/**
 * TODO
 */
public class RecommendAnchorItem {
}
