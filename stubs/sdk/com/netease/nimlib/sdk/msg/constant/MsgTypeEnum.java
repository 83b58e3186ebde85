// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Kind of a message, with the short tip shown for it where its content cannot be shown.
 */
public enum MsgTypeEnum {
    text(0, ""),
    image(1, "[图片]"),
    notification(5, "[通知]"),
    tip(10, "[提醒]"),
    custom(100, "[消息]");

    private final int value;
    private final String sendMessageTip;

    MsgTypeEnum(int value, String sendMessageTip) {
        this.value = value;
        this.sendMessageTip = sendMessageTip;
    }

    public final int getValue() {
        return value;
    }

    public final String getSendMessageTip() {
        return sendMessageTip;
    }
}
