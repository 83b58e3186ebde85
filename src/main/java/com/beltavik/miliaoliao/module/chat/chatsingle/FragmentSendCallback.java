package com.beltavik.miliaoliao.module.chat.chatsingle;

/**
 * Hands the id of a tapped unsent voice message to the presenter, which asks the server for it (1089).
 */
class FragmentSendCallback implements ChatSingleCallbacks.SendListener {

    final ChatSingleFragment fragment;

    FragmentSendCallback(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String remoteId) {
        // Without a presenter nothing happens, and no waiting hint is shown either.
        if (fragment.presenter != null) {
            fragment.presenter.sendAudioMessage(remoteId);
            fragment.showWaiting("请等待...");
        }
    }
}
