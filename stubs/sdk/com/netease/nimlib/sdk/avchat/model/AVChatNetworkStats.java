// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Network figures reported with a network quality change.
 */
public class AVChatNetworkStats {
}
