/*
 * Tells the UI listener on the UI thread that the call ended; does nothing once the TCP listener
 * is released.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

class CloseDialogTask implements Runnable {
    final AvChatTcpListener owner;

    CloseDialogTask(AvChatTcpListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.listener.onCallEnded();
    }
}
