// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * A recent conversation as it stands when asked: its latest stored message and how many incoming
 * messages in it are unread.
 */
class RecentSnapshot implements RecentContact {
    private final StoredMessage last;
    private final int unreadCount;

    RecentSnapshot(StoredMessage last, int unreadCount) {
        this.last = last;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getContactId() {
        return last.sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return last.sessionType;
    }

    @Override
    public String getFromAccount() {
        return last.fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return last.msgType;
    }

    @Override
    public String getContent() {
        return last.content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return last.attachment;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTime() {
        return last.time;
    }
}
