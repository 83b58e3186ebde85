package com.beltavik.miliaoliao.module.chat.gift;

import components.im.msg.MessageContent.GiftContent;

import java.util.List;

/**
 * Receives the gifts that arrive in a chat session: the ones this user sent and the ones sent to
 * this user, each list in arrival order (empty when there are none).
 */
public interface GiftListener {

    void onGiftsReceived(List<GiftContent> sent, List<GiftContent> received);
}
