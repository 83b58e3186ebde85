package com.beltavik.miliaoliao.module.videodetail.data;

/**
 * TODO
 */
public class VideoDetailData {
}
