package com.beltavik.miliaoliao.widget.picchoiceview;

/**
 * Empty class that declares no fields or methods.
 */
class PicChoicePlaceholder {}
