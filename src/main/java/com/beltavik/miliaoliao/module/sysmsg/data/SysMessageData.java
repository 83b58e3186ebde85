package com.beltavik.miliaoliao.module.sysmsg.data;

/**
 * TODO
 */
public class SysMessageData {
}
