package com.beltavik.miliaoliao.module.blacklist.data;

/**
 * TODO
 */
public class BlacklistData {
}
