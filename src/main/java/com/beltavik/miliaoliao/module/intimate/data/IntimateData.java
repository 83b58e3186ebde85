package com.beltavik.miliaoliao.module.intimate.data;

/**
 * TODO
 */
public class IntimateData {
}
