package com.beltavik.miliaoliao.module.chat.chatpublic;

class CloseDialogTask implements Runnable {
    final AvChatTcpListener owner;

    CloseDialogTask(AvChatTcpListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Refreshes the call dialog, only in Constructed_vchat.
        owner.listener.onCallEnded();
    }
}
