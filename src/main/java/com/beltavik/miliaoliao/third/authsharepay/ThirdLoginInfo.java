package com.beltavik.miliaoliao.third.authsharepay;

/**
 * TODO
 */
public class ThirdLoginInfo {
}
