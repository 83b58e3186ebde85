/*
 * Passes the TCP string payload to the listener's showMessage on the UI thread. That call toasts
 * non-empty text and then ends the call.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.publicmodule.tcp.TcpData;

class StringEventTask implements Runnable {
    final AvChatTcpListener owner;
    final TcpData data;

    StringEventTask(AvChatTcpListener owner, TcpData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.getData() != null && owner.listener != null) {
            owner.listener.showMessage((String) data.getData());
        }
    }
}
