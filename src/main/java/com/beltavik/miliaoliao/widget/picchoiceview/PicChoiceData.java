package com.beltavik.miliaoliao.widget.picchoiceview;

/**
 * TODO
 */
public class PicChoiceData {
}
