package com.beltavik.miliaoliao.module.dialog.roulette.data;

/**
 * TODO
 */
public class VChatLuckyData {
}
