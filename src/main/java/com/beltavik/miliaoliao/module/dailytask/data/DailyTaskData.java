package com.beltavik.miliaoliao.module.dailytask.data;

/**
 * TODO
 */
public class DailyTaskData {
}
