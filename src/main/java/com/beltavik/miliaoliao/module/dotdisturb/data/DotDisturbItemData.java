package com.beltavik.miliaoliao.module.dotdisturb.data;

/**
 * TODO
 */
public class DotDisturbItemData {
}
