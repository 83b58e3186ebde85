package com.beltavik.miliaoliao.module.chat.chatpublic;

/**
 * TODO
 */
public class AvChatPublicData {
}
