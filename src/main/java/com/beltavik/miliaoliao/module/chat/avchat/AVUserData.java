package com.beltavik.miliaoliao.module.chat.avchat;

/**
 * The other party's data for the call dialog (AVChatSingleDialog.showUserData).
 */
public class AVUserData {
}
