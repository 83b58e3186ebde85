// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * A captured audio frame handed to the audio frame filter.
 */
public class AVChatAudioFrame {
}
