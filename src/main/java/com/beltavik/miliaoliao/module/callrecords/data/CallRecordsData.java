package com.beltavik.miliaoliao.module.callrecords.data;

/**
 * TODO
 */
public class CallRecordsData {
}
