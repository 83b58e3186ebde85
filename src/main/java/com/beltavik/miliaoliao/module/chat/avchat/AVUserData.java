package com.beltavik.miliaoliao.module.chat.avchat;

import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;

/**
 * The other party's data for the call dialog (AVChatSingleDialog.showUserData): the call data the
 * server returns when a call is set up.
 */
public class AVUserData extends AvChatPublicData {
}
