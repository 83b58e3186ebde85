// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CompletedFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory message service. Sent messages are stored under the signed-in account; incoming
 * messages and custom notifications come from the IM server, which is not here, so a test hands
 * them in with receiveMessage and receiveCustomNotification. Recent conversations and unread
 * counts are worked out from the stored messages each time they are asked for.
 */
public class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /** Failure code of a send while no account is signed in. */
    static final int CODE_NOT_SIGNED_IN = 1000;
    /** Chatting account meaning the user looks at the whole conversation list. */
    private static final String CHATTING_ALL = "all";
    /** Intent extra with the messages a notification tells of, read by the entrance activity. */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL_ID = "nim_message";

    private static MsgServiceImpl instance;

    private final List<StoredMessage> messages = new ArrayList<StoredMessage>();
    /** Conversations taken off the recent list; a new message puts them back. */
    private final Set<String> removedContacts = new HashSet<String>();
    private final ObserverList<List<IMMessage>> receiveObservers = new ObserverList<List<IMMessage>>();
    private final ObserverList<List<RecentContact>> recentObservers = new ObserverList<List<RecentContact>>();
    private final ObserverList<CustomNotification> notificationObservers = new ObserverList<CustomNotification>();
    private MsgAttachmentParser parser;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;
    private Context context;
    private SDKOptions options;
    private boolean notificationEnabled;

    public static synchronized MsgServiceImpl getInstance() {
        if (instance == null) {
            instance = new MsgServiceImpl();
        }
        return instance;
    }

    /**
     * Called by NIMClient.init: the context and options used for status bar notifications.
     */
    public synchronized void init(Context context, SDKOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
    }

    /**
     * Called by NIMClient.toggleNotification.
     */
    public synchronized void setNotificationEnabled(boolean enabled) {
        this.notificationEnabled = enabled;
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = AuthServiceImpl.getInstance().getAccount();
        if (account == null) {
            return CompletedFuture.failed(CODE_NOT_SIGNED_IN);
        }
        StoredMessage stored = (StoredMessage) message;
        stored.direct = MsgDirectionEnum.Out;
        stored.fromAccount = account;
        stored.fromNick = nickOf(account);
        if (indexOf(stored.uuid) < 0) {
            messages.add(stored);
        }
        removedContacts.remove(stored.sessionKey());
        recentObservers.deliver(Collections.singletonList(contactOf(stored.sessionKey())));
        return CompletedFuture.succeeded(null);
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            messages.set(index, (StoredMessage) message);
        }
    }

    /**
     * Reads up to limit messages of the anchor's conversation on the asked side of it: the newest
     * of the older ones (QUERY_OLD) or the oldest of the newer ones (QUERY_NEW). An anchor that is
     * not stored is placed by its time. asc gives the result oldest first, else newest first.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<StoredMessage> session = messagesOf(((StoredMessage) anchor).sessionKey());
        int at = -1;
        for (int i = 0; i < session.size(); i++) {
            if (session.get(i).uuid.equals(anchor.getUuid())) {
                at = i;
            }
        }
        List<IMMessage> result = new ArrayList<IMMessage>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            int end = at;
            if (end < 0) {
                end = 0;
                while (end < session.size() && session.get(end).time <= anchor.getTime()) {
                    end++;
                }
            }
            result.addAll(session.subList(Math.max(0, end - limit), end));
        } else {
            int start = at + 1;
            if (at < 0) {
                start = 0;
                while (start < session.size() && session.get(start).time <= anchor.getTime()) {
                    start++;
                }
            }
            result.addAll(session.subList(start, Math.min(session.size(), start + limit)));
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return CompletedFuture.succeeded(result);
    }

    /**
     * The conversations with stored messages, latest first.
     */
    @Override
    public synchronized AbortableFuture<List<RecentContact>> queryRecentContacts() {
        Map<String, Boolean> keys = new LinkedHashMap<String, Boolean>();
        for (StoredMessage message : messages) {
            if (!removedContacts.contains(message.sessionKey())) {
                keys.put(message.sessionKey(), Boolean.TRUE);
            }
        }
        List<RecentContact> contacts = new ArrayList<RecentContact>();
        for (String key : keys.keySet()) {
            contacts.add(contactOf(key));
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return a.getTime() < b.getTime() ? 1 : (a.getTime() == b.getTime() ? 0 : -1);
            }
        });
        return CompletedFuture.succeeded(contacts);
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        removedContacts.add(sessionType + "/" + account);
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        messages.removeAll(messagesOf(sessionType + "/" + account));
    }

    /**
     * Drops every stored message. The recent list is made from them, so it empties either way.
     */
    @Override
    public synchronized void clearMsgDatabase(boolean clearRecent) {
        messages.clear();
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String key = sessionType + "/" + account;
        List<StoredMessage> session = messagesOf(key);
        if (session.isEmpty()) {
            return;
        }
        for (StoredMessage message : session) {
            message.read = true;
        }
        if (!removedContacts.contains(key)) {
            recentObservers.deliver(Collections.singletonList(contactOf(key)));
        }
    }

    /**
     * Names the conversation on screen: its messages arrive read and without a notification.
     * "all" (the conversation list) only holds back notifications.
     */
    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account == null ? MSG_CHATTING_ACCOUNT_NONE : account;
        if (!CHATTING_ALL.equals(chattingAccount) && !TextUtils.isEmpty(chattingAccount)) {
            clearUnreadCount(chattingAccount, sessionType);
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (StoredMessage message : messages) {
            if (!message.read) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }

    /**
     * Delivers a message from the account the message names as its conversation (P2P), as the IM
     * server would: a custom attachment goes through its wire form and the registered parser, the
     * message is stored (unread unless that conversation is on screen), the receive and recent
     * observers are told, and a status bar notification is shown when notifications are on.
     */
    public synchronized void receiveMessage(IMMessage message) {
        StoredMessage stored = (StoredMessage) message;
        stored.direct = MsgDirectionEnum.In;
        stored.fromAccount = stored.sessionId;
        stored.fromNick = nickOf(stored.sessionId);
        stored.time = System.currentTimeMillis();
        stored.read = stored.sessionId.equals(chattingAccount);
        if (stored.msgType == MsgTypeEnum.custom && stored.attachment != null && parser != null) {
            MsgAttachment parsed = parser.parse(stored.attachment.toJson(true));
            stored.attachment = parsed;
        }
        messages.add(stored);
        removedContacts.remove(stored.sessionKey());
        receiveObservers.deliver(Collections.<IMMessage>singletonList(stored));
        recentObservers.deliver(Collections.singletonList(contactOf(stored.sessionKey())));
        if (notificationEnabled && !stored.read && !CHATTING_ALL.equals(chattingAccount)) {
            showNotification(stored);
        }
    }

    /**
     * Delivers a custom notification with the given content to its observers, as the IM server
     * would.
     */
    public void receiveCustomNotification(String content) {
        CustomNotification notification = new CustomNotification();
        notification.setContent(content);
        notificationObservers.deliver(notification);
    }

    private void showNotification(StoredMessage message) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (context == null || config == null || config.notificationEntrance == null) {
            return;
        }
        String text = message.content;
        String ticker = message.content;
        if (options.messageNotifierCustomization != null) {
            text = options.messageNotifierCustomization.makeNotifyContent(message.fromNick, message);
            ticker = options.messageNotifierCustomization.makeTicker(message.fromNick, message);
        }
        ArrayList<IMMessage> content = new ArrayList<IMMessage>();
        content.add(message);
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, content);
        int id = message.sessionKey().hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(message.fromNick)
                .setContentText(text)
                .setTicker(ticker)
                .setLights(config.ledARGB, config.ledOnMs, config.ledOffMs)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    private List<StoredMessage> messagesOf(String key) {
        List<StoredMessage> result = new ArrayList<StoredMessage>();
        for (StoredMessage message : messages) {
            if (message.sessionKey().equals(key)) {
                result.add(message);
            }
        }
        return result;
    }

    private RecentContact contactOf(String key) {
        List<StoredMessage> session = messagesOf(key);
        int unread = 0;
        for (StoredMessage message : session) {
            if (!message.read) {
                unread++;
            }
        }
        return new RecentSnapshot(session.get(session.size() - 1), unread);
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static String nickOf(String account) {
        NimUserInfo info = UserServiceImpl.getInstance().getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }
}
