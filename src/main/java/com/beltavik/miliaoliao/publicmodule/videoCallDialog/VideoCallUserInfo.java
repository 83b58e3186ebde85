package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

/**
 * TODO
 */
public class VideoCallUserInfo {
}
