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
        // Starts the call screen. The listener must not have been released before this runs.
        owner.listener.showAvChatData(data);
    }
}
