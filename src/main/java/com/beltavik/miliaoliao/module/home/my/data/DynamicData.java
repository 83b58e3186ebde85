package com.beltavik.miliaoliao.module.home.my.data;

/**
 * TODO
 */
public class DynamicData {
}
