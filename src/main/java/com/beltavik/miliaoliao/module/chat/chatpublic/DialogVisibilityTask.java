/*
 * Maps a TCP integer flag to the listener's busy setting on the UI thread: 0 gives true and any
 * other value gives false. It does nothing after the TCP listener is released.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import com.beltavik.miliaoliao.publicmodule.tcp.TcpData;

class DialogVisibilityTask implements Runnable {
    final AvChatTcpListener owner;
    final TcpData data;

    DialogVisibilityTask(AvChatTcpListener owner, TcpData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        if ((Integer) data.getData() == 0) {
            owner.listener.setBusy(true);
        } else {
            owner.listener.setBusy(false);
        }
    }
}
