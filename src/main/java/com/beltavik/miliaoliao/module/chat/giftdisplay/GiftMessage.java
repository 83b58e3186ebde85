/*
 * Wraps a gift with its display text: a sent or received prefix followed by the gift's icon field,
 * or a fixed fallback word when that field is empty. Both factories return null for a null gift,
 * and the queueing code skips such nulls.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

import android.text.TextUtils;

import components.im.msg.MessageContent.GiftContent;

public class GiftMessage {

    public GiftContent gift;

    public String text;

    public static GiftMessage createReceived(GiftContent gift) {
        if (gift == null) {
            return null;
        }

        GiftMessage message = new GiftMessage();
        message.gift = gift;
        message.text = "收到一个";

        if (!TextUtils.isEmpty(gift.icon)) {
            message.text += gift.icon;
        } else {
            message.text += "礼物";
        }

        return message;
    }

    public static GiftMessage createSent(GiftContent gift) {
        if (gift == null) {
            return null;
        }

        GiftMessage message = new GiftMessage();
        message.gift = gift;
        message.text = "送了一个";

        if (!TextUtils.isEmpty(gift.icon)) {
            message.text += gift.icon;
        } else {
            message.text += "礼物";
        }

        return message;
    }

}
