/*
 * Hands a parsed hint item to the UI listener on the UI thread, unless the listener was released.
 * The TCP side has already checked that its text is non-empty.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;

class ShowHintTask implements Runnable {
    final AvChatTcpListener owner;
    final AVHintListItemData data;

    ShowHintTask(AvChatTcpListener owner, AVHintListItemData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.listener.showHintList(data);
    }
}
