package com.beltavik.miliaoliao.module.chat.avchat;

/**
 * TODO
 */
public class AVUserData {
}
