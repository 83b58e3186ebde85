package com.beltavik.miliaoliao.publicmodule.accountManager;

/**
 * TODO
 */
public class UserInfo {
}
