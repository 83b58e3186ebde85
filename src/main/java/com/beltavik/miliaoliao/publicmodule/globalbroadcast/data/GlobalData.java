package com.beltavik.miliaoliao.publicmodule.globalbroadcast.data;

/**
 * TODO
 */
public class GlobalData {
}
