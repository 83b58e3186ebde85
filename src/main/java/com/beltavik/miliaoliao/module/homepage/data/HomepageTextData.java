package com.beltavik.miliaoliao.module.homepage.data;

/**
 * TODO
 */
public class HomepageTextData {
}
