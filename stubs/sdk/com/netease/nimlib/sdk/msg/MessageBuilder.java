// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Makes messages for a conversation (sessionId is the other account for P2P). They are stamped
 * with the time they are made.
 */
public class MessageBuilder {

    /**
     * A message with no content, used as the anchor of a history query.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new StoredMessage(sessionId, sessionType, MsgTypeEnum.text, time);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        StoredMessage message = new StoredMessage(sessionId, sessionType, MsgTypeEnum.text, System.currentTimeMillis());
        message.content = text;
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        StoredMessage message = new StoredMessage(sessionId, sessionType, MsgTypeEnum.image, System.currentTimeMillis());
        message.attachment = new ImageAttachment(file);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        StoredMessage message = new StoredMessage(sessionId, sessionType, MsgTypeEnum.custom, System.currentTimeMillis());
        message.attachment = attachment;
        return message;
    }
}
