package com.beltavik.miliaoliao.module.chat.gift;

import android.content.Context;

import components.im.immanage.ImManager;
import components.im.immanage.listener.ImMessageListener;
import components.im.msg.Message2;
import components.im.msg.MessageContent.GiftContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches one IM session (chatId, the other user's account) between start and stop, picks the gift
 * messages out of what arrives and hands them to the listener, split into sent and received.
 */
public class GiftMessageMonitor implements ImMessageListener {

    private final String chatId;
    private GiftListener listener;

    private GiftMessageMonitor(String chatId) {
        this.chatId = chatId;
    }

    public static GiftMessageMonitor create(Context context, String chatId) {
        return new GiftMessageMonitor(chatId);
    }

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    public void start() {
        ImManager.getInstance().getMessageManager().listenSession(chatId, this, true);
    }

    public void stop() {
        ImManager.getInstance().getMessageManager().listenSession(chatId, this, false);
    }

    /**
     * Batches without a gift are not passed on.
     */
    @Override
    public void onMessages(List<Message2> messages) {
        if (messages == null || listener == null) {
            return;
        }
        List<GiftContent> sent = new ArrayList<GiftContent>();
        List<GiftContent> received = new ArrayList<GiftContent>();
        for (Message2 message : messages) {
            if (message != null && message.content instanceof GiftContent) {
                if (message.sent) {
                    sent.add((GiftContent) message.content);
                } else {
                    received.add((GiftContent) message.content);
                }
            }
        }
        if (!sent.isEmpty() || !received.isEmpty()) {
            listener.onGiftsReceived(sent, received);
        }
    }
}
