package com.beltavik.miliaoliao.module.anchorpage.subscribe;

/**
 * TODO
 */
public class AnchorSubscribeData {
}
