package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

/**
 * TODO
 */
public class EvaluationData {
}
