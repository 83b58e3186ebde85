// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Periodic statistics of the running call: packets received per second.
 */
public class AVChatSessionStats {
    public int rxAudioPacketsPerSecond;
    public int rxVideoPacketsPerSecond;
}
