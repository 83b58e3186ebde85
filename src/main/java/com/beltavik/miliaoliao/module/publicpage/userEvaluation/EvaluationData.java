package com.beltavik.miliaoliao.module.publicpage.userEvaluation;

/**
 * TODO
 */
public class EvaluationData {
}
