package com.beltavik.miliaoliao.publicmodule.message;

/**
 * TODO
 */
public class MsgInfoData {
}
