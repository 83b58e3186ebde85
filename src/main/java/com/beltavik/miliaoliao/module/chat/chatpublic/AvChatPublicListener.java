package com.beltavik.miliaoliao.module.chat.chatpublic;

/**
 * Receives, on the UI thread, the call data the server answered to AvChatNetwork's status query
 * (null when the query failed).
 */
public interface AvChatPublicListener {

    void onAvChatData(AvChatPublicData data);
}
