// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat.model;

/**
 * Options of the call invitation: extra text for the callee, and whether to keep calling an
 * offline callee.
 */
public class AVChatNotifyOption {
    public String extendMessage;
    public boolean forceKeepCalling;
}
