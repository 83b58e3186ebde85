package com.beltavik.miliaoliao.publicmodule.message;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

/**
 * Knows which message sources hold something unread (system notices, business messages, anchor
 * subscriptions, rows of the My tab) and tells its listeners when that changes. The state comes
 * from the server (messageJudgeUpdateUrl); a source is marked read again when its list is shown.
 */
public class MessageManager {

    /** The message sources whose unread mark can be reset. */
    public enum MessageTag {
        SYS_NOTICE,
        SYS_INFO,
        ANCHOR_SUBSCRIBE
    }

    private static MessageManager instance;

    private final Context context;
    private final List<MessageStateListener> listeners = new ArrayList<MessageStateListener>();
    private MessageStatus messageStatus = new MessageStatus();

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    private MessageManager(Context context) {
        this.context = context;
    }

    public synchronized void addListener(MessageStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(MessageStateListener listener) {
        listeners.remove(listener);
    }

    /** Never null; empty until the server answered. */
    public synchronized MessageStatus getMessageStatus() {
        return messageStatus;
    }

    /** Tells every listener the current state. */
    public void notifyListeners() {
        List<MessageStateListener> copy;
        MessageStatus status;
        synchronized (this) {
            copy = new ArrayList<MessageStateListener>(listeners);
            status = messageStatus;
        }
        for (MessageStateListener listener : copy) {
            listener.onStateChanged(status);
        }
    }

    /**
     * Asks the server for the unread state; listeners are told when it answers. Nothing is asked
     * while no user is logged in.
     */
    public void requestUpdates() {
        if (AccountManager.getInstance(context).getUserId() < 1) {
            return;
        }
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.messageJudgeUpdateUrl);
        VolleyNAction.create(context, "MessageManager").setCallback(new StatusCallback())
                .sendRequest(url, 1013, "");
    }

    /**
     * Marks one source as read and tells the listeners.
     */
    public void resetTag(MessageTag tag) {
        if (tag == null) {
            return;
        }
        synchronized (this) {
            switch (tag) {
                case SYS_NOTICE:
                    messageStatus.hasSysNotice = false;
                    if (messageStatus.latestNotice != null) {
                        messageStatus.latestNotice.setMsgTag(0);
                    }
                    break;
                case SYS_INFO:
                    if (messageStatus.latestInfo != null) {
                        messageStatus.latestInfo.setMsgTag(0);
                    }
                    break;
                case ANCHOR_SUBSCRIBE:
                    messageStatus.hasAnchorSubscribe = false;
                    break;
                default:
                    break;
            }
        }
        notifyListeners();
    }

    /**
     * Takes the server's state when the reply succeeded; a failed reply keeps the old one.
     */
    private class StatusCallback implements VolleyNAction.Callback {
        @Override
        public void onSuccess(int type, ResultBean<?> result) {
            if (result == null || result.getCode() != 0L || result.getData() == null) {
                return;
            }
            String json = JsonUtils.toJson(result.getData());
            if (TextUtils.isEmpty(json)) {
                return;
            }
            MessageStatus status = JsonUtils.parseObject(json, MessageStatus.class);
            if (status != null) {
                synchronized (MessageManager.this) {
                    messageStatus = status;
                }
                notifyListeners();
            }
        }

        @Override
        public void onError(int type, int errType, long errCode, String errorDesc) {
        }
    }
}
