package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.text.TextUtils;

import components.im.msg.Message2;

class MessageReadyCallback implements ChatSingleCallbacks.MessageListener {

    final ChatSingleFragment fragment;

    MessageReadyCallback(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageReady(Message2 message) {
        // Only messages that name a target account open the other user's homepage; null messages
        // and an empty toAccount are ignored.
        if (message != null && !TextUtils.isEmpty(message.toAccount)) {
            if (fragment.presenter != null) {
                fragment.presenter.openUserHomepage();
            }
        }
    }
}
