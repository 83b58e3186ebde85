package com.beltavik.miliaoliao.module.chat.chatpublic;

class UpdateDataTask implements Runnable {
    final AvChatTcpListener owner;
    final AvChatPublicData data;

    UpdateDataTask(AvChatTcpListener owner, AvChatPublicData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Starts the call screen, unless the listener was released before this runs.
        if (owner.listener != null) {
            owner.listener.showAvChatData(data);
        }
    }
}
