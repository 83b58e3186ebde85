package com.beltavik.miliaoliao.module.chat.chatpublic.avtcpdata;

/**
 * TODO
 */
public class CheckPornData {
}
