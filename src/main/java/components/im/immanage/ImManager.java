package components.im.immanage;

import android.content.Context;
import android.content.Intent;

import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleData;

import components.im.immanage.listener.ImLoginListener;
import components.im.immanage.listener.ImMessageListener;
import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.immanage.listener.ImUserStatusListener;
import components.im.msg.ISessionType;
import components.im.msg.Message2;
import components.im.msg.MessageSnapshot;

/**
 * What an IM provider offers the app (NetEaseImManager is the one in use). The app reaches it
 * through getInstance, the ImClient that hands each call on to the provider.
 */
public interface ImManager {

    static ImClient getInstance() {
        return ImClient.getInstance();
    }

    void init(Context context, String account, String appKey);

    /** register false drops the listener. */
    void setStatusListener(ImUserStatusListener listener, boolean register);

    void login(String account, String password, ImLoginListener callback);

    void setSyncListener(ImSyncListener listener, boolean register);

    void logout();

    /** Listens to the messages arriving in one session. */
    void setSessionListener(String sessionId, ImMessageListener listener, boolean register);

    void queryRecentContacts(ImRecentContactsListener callback);

    void setRecentContactsListener(ImRecentContactsListener listener, boolean register);

    /** The latest limit messages of a session. */
    void queryMessageHistory(String sessionId, ISessionType sessionType, int limit, ImMessageListener callback);

    /** limit messages before the oldest one already delivered for the session. */
    void queryHistoryBefore(String sessionId, int limit, ImMessageListener callback);

    /** The total unread count. */
    int getLoginStatus();

    /** Clears the message database; enabled also clears the recent contacts. */
    void setNotificationEnabled(boolean enabled);

    void toggleNotification(boolean on);

    /** Removes a session from the recent contacts along with its history. */
    void deleteSession(String sessionId, ISessionType sessionType);

    void sendMessage(Message2 message, ImLoginListener callback);

    void resendMessage(Message2 message, ImLoginListener callback);

    /** The cached name and avatar of an account; null (and a fetch starts) when not cached. */
    MessageSnapshot getUserInfo(String account);

    void loadUserInfoCache();

    /** The session the user is looking at: its messages raise no notification. */
    void setChattingAccount(String sessionId, ISessionType sessionType);

    void clearUnreadCount(String sessionId, ISessionType sessionType);

    /** The user is looking at the session list: no message raises a notification. */
    void setChattingAllAccounts();

    /** The user is looking at no session: every message raises a notification. */
    void setChattingNoAccount();

    /** The chat a notification intent opens, or null. */
    MsgBundleData parseNotifyIntent(Intent data);
}
