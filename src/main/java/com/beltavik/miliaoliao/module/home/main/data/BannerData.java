package com.beltavik.miliaoliao.module.home.main.data;

/**
 * TODO
 */
public class BannerData {
}
