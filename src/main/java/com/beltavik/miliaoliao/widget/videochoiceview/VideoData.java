package com.beltavik.miliaoliao.widget.videochoiceview;

/**
 * TODO
 */
public class VideoData {
}
