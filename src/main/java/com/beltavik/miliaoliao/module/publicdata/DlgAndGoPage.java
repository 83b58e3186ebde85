package com.beltavik.miliaoliao.module.publicdata;

/**
 * TODO
 */
public class DlgAndGoPage {
}
