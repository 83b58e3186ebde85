package com.beltavik.miliaoliao.third.pushmsg;

/**
 * TODO
 */
public class MessageData {
}
