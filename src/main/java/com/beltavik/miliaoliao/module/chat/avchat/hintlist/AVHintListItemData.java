package com.beltavik.miliaoliao.module.chat.avchat.hintlist;

/**
 * TODO
 */
public class AVHintListItemData {
}
