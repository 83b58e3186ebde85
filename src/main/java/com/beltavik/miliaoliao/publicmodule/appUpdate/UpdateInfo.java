package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * TODO
 */
public class UpdateInfo {
}
