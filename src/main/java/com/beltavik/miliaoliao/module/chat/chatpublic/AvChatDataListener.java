/*
 * Takes the result of a user-status query from the network layer and stores it on the shared
 * manager, ending the active call first when no data arrived.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

class AvChatDataListener implements AvChatPublicListener {
    final AvChatManager manager;

    AvChatDataListener(AvChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAvChatData(AvChatPublicData data) {
        if (data == null) {
            this.manager.endCall();
        }
        this.manager.publicData = data;
        if (manager.state == AvChatManager.State.Constructing_vchat) {
        }
    }
}
