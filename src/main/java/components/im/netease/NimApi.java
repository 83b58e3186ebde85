/*
 * Thin static wrappers over the NIM SDK services, so the rest of the app reaches login, observers,
 * message history, unread counts, sending and the active chat session through one class. Each
 * method fetches the matching service from NIMClient on every call. Observer methods take a
 * register flag: true adds the observer and false removes it. Asynchronous calls deliver their
 * result to the given callback through the SDK's future.
 */
package components.im.netease;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Date;
import java.util.List;

public class NimApi {
    /**
     * Without a callback the login still starts, but its result is delivered nowhere.
     */
    public static void login2(String account, String token, RequestCallbackWrapper callback) {
        AbortableFuture abortableFuture = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        if(callback != null){
            abortableFuture.setCallback(callback);
        }
    }
    public static void logout2() {
        NIMClient.getService(AuthService.class).logout();
    }
    public static void observeLoginSyncStatus(Observer<LoginSyncStatus> observer, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(observer,register);
    }

    /**
     * Each batch of incoming messages reaches the observer as one list.
     */
    public static void observeReceiveMessage2(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }

    /**
     * Unlike login2, the callback is attached without a null check.
     */
    public static void queryRecentContacts2(RequestCallbackWrapper<List<RecentContact>> callback) {
        AbortableFuture<List<RecentContact>> future = NIMClient.getService(MsgService.class).queryRecentContacts();
        future.setCallback(callback);
    }

    public static void observeRecentContact2(Observer<List<RecentContact>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, register);
    }

    /**
     * Pages backwards from the anchor and returns at most limit messages older than it.
     */
    public static void queryMessageHistory(IMMessage anchor, int limit, RequestCallback<List<IMMessage>> callback) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, true).setCallback(callback);
    }

    public static void queryMessageHistoryByAccount(String account, SessionTypeEnum sessionType, int limit,
                                                    RequestCallback<List<IMMessage>> callback) {
        // An empty message stamped with the current time serves as the anchor, so the query starts
        // from the newest messages of that session.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, new Date().getTime());
        queryMessageHistory(anchor, limit, callback);
    }

    public static void observeOnlineStatus2(Observer<StatusCode> observer, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, register);
    }

    /**
     * Reads the current connection status synchronously, without registering an observer.
     */
    public static StatusCode getStatus() {
        return NIMClient.getStatus();
    }

    public static void toggleNotification(boolean on) {
        NIMClient.toggleNotification(on);
    }

    /***************************** 未读消息数 ******************************/
    public static int getTotalUnreadCount2() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public static void clearChattingHistory2(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearChattingHistory(account, sessionType);
    }

    public static void clearMsgDatabase2(boolean clearRecent) {
        NIMClient.getService(MsgService.class).clearMsgDatabase(clearRecent);
    }

    public static void deleteRecentContact(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, sessionType);
    }

    /**
     * The send result reaches the callback through the returned future.
     */
    public static void sendMessage2(IMMessage msg, RequestCallback<Void> callback) {
        AbortableFuture<Void> future = NIMClient.getService(MsgService.class).sendMessage(msg, false);
        future.setCallback(callback);
    }

    /**
     * Resets the unread count of one session, identified by its id and type.
     */
    public static void clearUnreadCount2(String sessionId, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    public static void setChattingAccount2(String account, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    /**
     * Passes the literal account "all" with SessionTypeEnum.None, unlike setChattingNoAccount,
     * which uses the SDK's constant for no account.
     */
    public static void setChattingAllAccounts() {
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    public static void setChattingNoAccount() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Writes changes such as a new local extension back to the SDK's stored copy of the message;
     * MessageSendCallback calls this after a failed send.
     */
    public static void updateMessage(IMMessage msg) {
        NIMClient.getService(MsgService.class).updateIMMessage(msg);
    }

}
