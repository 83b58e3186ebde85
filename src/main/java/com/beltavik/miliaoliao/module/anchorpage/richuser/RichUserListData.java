package com.beltavik.miliaoliao.module.anchorpage.richuser;

/**
 * TODO
 */
public class RichUserListData {
}
