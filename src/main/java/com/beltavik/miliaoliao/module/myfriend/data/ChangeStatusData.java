package com.beltavik.miliaoliao.module.myfriend.data;

/**
 * TODO
 */
public class ChangeStatusData {
}
