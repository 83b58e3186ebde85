/*
 * Delivers a status-query result, which may be null, from the network layer to its callback on the
 * UI thread.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

class DataCallbackTask implements Runnable {
    final AvChatNetwork owner;
    final AvChatPublicData data;

    DataCallbackTask(AvChatNetwork owner, AvChatPublicData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.callback.onAvChatData(data);
    }
}
