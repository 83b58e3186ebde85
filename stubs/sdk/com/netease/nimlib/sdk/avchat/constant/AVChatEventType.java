// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.constant;

/**
 * How the called account answered a placed call.
 */
public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_REJECT, CALLEE_ACK_BUSY
}
