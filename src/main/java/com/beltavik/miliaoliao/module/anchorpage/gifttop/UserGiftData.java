package com.beltavik.miliaoliao.module.anchorpage.gifttop;

/**
 * TODO
 */
public class UserGiftData {
}
