// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Told when another device of this account answered an incoming call. This stand-in is the only
 * device, so it never sends one.
 */
public class AVChatOnlineAckEvent {
    private final long chatId;

    public AVChatOnlineAckEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
