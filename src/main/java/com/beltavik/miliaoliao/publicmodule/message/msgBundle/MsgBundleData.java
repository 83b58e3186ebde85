package com.beltavik.miliaoliao.publicmodule.message.msgBundle;

/**
 * TODO
 */
public class MsgBundleData {
}
