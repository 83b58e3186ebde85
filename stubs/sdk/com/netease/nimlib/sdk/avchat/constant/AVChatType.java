// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.constant;

/**
 * Kind of call.
 */
public enum AVChatType {
    AUDIO, VIDEO
}
