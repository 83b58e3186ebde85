package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

/**
 * TODO
 */
public class AnchorEvaluateData {
}
