package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

/**
 * TODO
 */
public class FreeChatAnchorData {
}
