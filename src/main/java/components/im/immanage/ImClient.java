package components.im.immanage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleData;

import components.im.immanage.listener.ImLoginListener;
import components.im.immanage.listener.ImMessageListener;
import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.immanage.listener.ImUserStatusListener;
import components.im.msg.ISessionType;
import components.im.msg.Message2;
import components.im.msg.MessageRecord;
import components.im.msg.MessageSnapshot;
import components.im.netease.NetEaseImManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one IM entry, returned by ImManager.getInstance. Screens reach it as a helper, login
 * manager or message manager (all this object), or as the session manager (SessionManager); each
 * call is handed on to the provider, NetEaseImManager.
 */
public class ImClient {

    private static ImClient instance;

    private final ImManager provider;

    private ImClient sessionManager;

    /**
     * The recent contact queries asked and not yet answered, oldest first. The provider keeps one
     * callback for them, so they are asked one after another (a second one would take the
     * first's answer).
     */
    private final List<ImRecentContactsListener> recentQueries;

    static synchronized ImClient getInstance() {
        if (instance == null) {
            instance = new ImClient(new NetEaseImManager());
        }
        return instance;
    }

    ImClient(ImManager provider) {
        this(provider, new ArrayList<ImRecentContactsListener>());
    }

    private ImClient(ImManager provider, List<ImRecentContactsListener> recentQueries) {
        this.provider = provider;
        this.recentQueries = recentQueries;
    }

    public void init(Context context, String account, String appKey) {
        provider.init(context, account, appKey);
    }

    public ImClient getHelper() {
        return this;
    }

    public ImClient getLoginManager() {
        return this;
    }

    public ImClient getImClient() {
        return this;
    }

    public ImClient getMessageManager() {
        return this;
    }

    public ImClient getMsgController() {
        return this;
    }

    /**
     * The session list's side: there, marking a session read deletes it (SessionManager).
     */
    public synchronized ImClient getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(provider, recentQueries);
        }
        return sessionManager;
    }

    // Account

    public void login(String account, String password, ImLoginListener callback) {
        provider.login(account, password, callback);
    }

    public void logout() {
        provider.logout();
    }

    public void registerUserStatusListener(ImUserStatusListener listener, boolean register) {
        provider.setStatusListener(listener, register);
    }

    /**
     * No session is open any more, so every message raises a notification again.
     */
    public void clearSession() {
        provider.setChattingNoAccount();
    }

    /**
     * Lets the IM raise notifications (or stops it).
     */
    public void setLoginEnabled(boolean enabled) {
        provider.toggleNotification(enabled);
    }

    /**
     * Drops the status listener the host activity registered.
     */
    public void release() {
        provider.setStatusListener(null, false);
    }

    public MsgBundleData parseMessageBundle(Intent intent) {
        return provider.parseNotifyIntent(intent);
    }

    // One chat

    public void send(Message2 message, ImLoginListener callback) {
        provider.sendMessage(message, callback);
    }

    public void resend(Message2 message, ImLoginListener callback) {
        provider.resendMessage(message, callback);
    }

    public void queryHistory(String sessionId, ISessionType sessionType, int limit, ImMessageListener callback) {
        provider.queryMessageHistory(sessionId, sessionType, limit, callback);
    }

    public void queryHistory(String sessionId, int limit, ImMessageListener callback) {
        provider.queryHistoryBefore(sessionId, limit, callback);
    }

    public void listenSession(String sessionId, ImMessageListener listener, boolean listen) {
        provider.setSessionListener(sessionId, listener, listen);
    }

    /**
     * The user opens the session: its unread count is cleared and its messages raise no
     * notification while it stays open.
     */
    public void markSessionRead(String sessionId, ISessionType sessionType) {
        provider.setChattingAccount(sessionId, sessionType);
        provider.clearUnreadCount(sessionId, sessionType);
    }

    /**
     * The user leaves the session: what arrived while it was open counts as read.
     */
    public void exitSession(String sessionId, ISessionType sessionType) {
        provider.clearUnreadCount(sessionId, sessionType);
    }

    /**
     * The chat screen closes: no session is open, whichever it was.
     */
    public void clearAll() {
        provider.setChattingNoAccount();
    }

    // Recent contacts

    public void queryRecentContacts(ImRecentContactsListener listener) {
        synchronized (recentQueries) {
            recentQueries.add(listener);
            if (recentQueries.size() > 1) {
                return;
            }
        }
        provider.queryRecentContacts(new RecentAnswer());
    }

    public void loadRecentContacts(ImRecentContactsListener listener) {
        queryRecentContacts(listener);
    }

    public void observeRecentContacts(ImRecentContactsListener listener, boolean add) {
        provider.setRecentContactsListener(listener, add);
    }

    public void setRecentContactCallback(ImRecentContactsListener listener, boolean add) {
        provider.setRecentContactsListener(listener, add);
    }

    public void observeSessionState(ImSyncListener listener, boolean add) {
        provider.setSyncListener(listener, add);
    }

    public void setRecentContactObserver(ImSyncListener listener, boolean add) {
        provider.setSyncListener(listener, add);
    }

    public void deleteRecentContact(String sessionId, ISessionType sessionType) {
        provider.deleteSession(sessionId, sessionType);
    }

    /**
     * With read true, clears the unread count of every recent contact (once the list has been
     * read).
     */
    public void markAllSessionsRead(boolean read) {
        if (read) {
            queryRecentContacts(new UnreadClearer(provider));
        }
    }

    public MessageSnapshot getSnapshot(String account) {
        return provider.getUserInfo(account);
    }

    /**
     * The session list is shown: no message raises a notification.
     */
    public void startListening() {
        provider.setChattingAllAccounts();
    }

    public void resumeRecentList() {
        startListening();
    }

    /**
     * The session list is hidden again.
     */
    public void stopListening() {
        provider.setChattingNoAccount();
    }

    public void pauseRecentList() {
        stopListening();
    }

    /**
     * Hands the provider's answer to the oldest query, then asks the next one once the provider's
     * callback has returned (it drops its callback after the call).
     */
    private class RecentAnswer implements ImRecentContactsListener, Runnable {

        @Override
        public void run() {
            provider.queryRecentContacts(this);
        }

        @Override
        public void onRecentContacts(List<MessageRecord> list) {
            ImRecentContactsListener listener;
            boolean more;
            synchronized (recentQueries) {
                listener = recentQueries.remove(0);
                more = !recentQueries.isEmpty();
            }
            try {
                if (listener != null) {
                    listener.onRecentContacts(list);
                }
            } finally {
                if (more) {
                    new Handler(Looper.getMainLooper()).post(new RecentAnswer());
                }
            }
        }
    }

    /**
     * Clears the unread count of each contact in the list it hears.
     */
    private static class UnreadClearer implements ImRecentContactsListener {

        private final ImManager provider;

        UnreadClearer(ImManager provider) {
            this.provider = provider;
        }

        @Override
        public void onRecentContacts(List<MessageRecord> list) {
            if (list != null) {
                for (MessageRecord record : list) {
                    provider.clearUnreadCount(record.sessionType == ISessionType.Team ? record.teamId : record.sessionId,
                            record.sessionType);
                }
            }
        }
    }

    /**
     * The session list's side of the IM: the same calls, but a session the list marks read (its
     * delete dialog) is removed with its history, so it leaves the list.
     */
    private static class SessionManager extends ImClient {

        SessionManager(ImManager provider, List<ImRecentContactsListener> recentQueries) {
            super(provider, recentQueries);
        }

        @Override
        public void markSessionRead(String sessionId, ISessionType sessionType) {
            deleteRecentContact(sessionId, sessionType);
        }
    }
}
