/*
 * Passes the TCP string payload to the listener's showTip on the UI thread. The manager then sets
 * non-empty text as the dialog nickname.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.publicmodule.tcp.TcpData;

class ShowMessageTask implements Runnable {
    final AvChatTcpListener owner;
    final TcpData data;

    ShowMessageTask(AvChatTcpListener owner, TcpData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.getData() != null && owner.listener != null) {
            owner.listener.showTip((String) data.getData());
        }
    }
}
