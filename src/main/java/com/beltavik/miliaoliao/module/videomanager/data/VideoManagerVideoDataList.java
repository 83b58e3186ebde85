package com.beltavik.miliaoliao.module.videomanager.data;

/**
 * TODO
 */
public class VideoManagerVideoDataList {
}
