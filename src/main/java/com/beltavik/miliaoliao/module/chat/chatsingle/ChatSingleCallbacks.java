/*
 * Groups the one-method listener interfaces the presenter calls back on for voice sends, link
 * shares, refreshes, avatar taps and new-message hints.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import components.im.msg.Message2;

public class ChatSingleCallbacks {

    public interface SendListener {
        void onSend(String senderId);
    }

    public interface LinkShareListener {
        void onWebShare(String title, String url);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface MessageListener {
        void onMessageReady(Message2 message);
    }

    public interface TextInputListener {
        void onInputText(String text);
    }
}
