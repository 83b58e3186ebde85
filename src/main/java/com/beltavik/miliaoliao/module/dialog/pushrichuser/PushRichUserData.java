package com.beltavik.miliaoliao.module.dialog.pushrichuser;

/**
 * TODO
 */
public class PushRichUserData {
}
