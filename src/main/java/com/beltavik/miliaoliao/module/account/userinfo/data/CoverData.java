package com.beltavik.miliaoliao.module.account.userinfo.data;

/**
 * TODO
 */
public class CoverData {
}
