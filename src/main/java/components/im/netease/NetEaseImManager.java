/*
 * Adapts the provider's instant messaging SDK, reached through NimApi and UserInfoUtils, to the
 * app's ImManager interface. Most app calls either forward directly, or store a callback or
 * listener in a package-visible field and register one of the helper observer or callback objects,
 * which read that field back when the SDK answers. Conversion methods turn provider messages,
 * recent contacts and user infos into Message2, MessageRecord and MessageSnapshot, and app
 * messages back into provider messages. Two caches link calls: a per-session anchor message for
 * paging history and a map from app messages to provider messages for resending. init must run
 * first, because it creates the resend map.
 */
package components.im.netease;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleData;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import components.im.immanage.ImManager;
import components.im.immanage.ImUserStatus;
import components.im.immanage.listener.ImLoginListener;
import components.im.immanage.listener.ImMessageListener;
import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.immanage.listener.ImUserStatusListener;
import components.im.msg.IMessageType;
import components.im.msg.ISessionType;
import components.im.msg.Message2;
import components.im.msg.MessageBuilder2;
import components.im.msg.MessageRecord;
import components.im.msg.MessageSnapshot;
import components.im.msg.MessageContent.GiftContent;
import components.im.msg.MessageContent.ImageContent;
import components.im.msg.MessageContent.LinkContent;
import components.im.msg.MessageContent.TextContent;
import components.im.netease.customMessage.CustomAttachment;
import components.im.netease.customMessage.GiftAttachment;
import components.im.netease.customMessage.LinkAttachment;
import components.im.netease.customMessage.VoiceAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetEaseImManager implements ImManager {
    public String account;
    public Context context;

    ImUserStatusListener statusListener;
    ImLoginListener loginCallback;
    ImSyncListener syncListener;

    /**
     * Maps each registered message listener to the single session id it watches; several listeners
     * may share one id. It is created by the first setSessionListener call that has a non-empty id
     * and a listener.
     */
    Map<ImMessageListener, String> sessionListeners;

    /**
     * Keyed by account. It stays null until loadUserInfoCache runs, and while it is null
     * getUserInfo neither answers nor fetches.
     */
    Map<String, MessageSnapshot> userInfoCache;

    /**
     * Holds the provider message kept for an app message so it can be resent. It is null until
     * init, so earlier puts are dropped and lookups return null.
     */
    private Map<Message2, IMMessage> messageCache;

    /**
     * One-shot callback for queryRecentContacts, cleared after its answer. recentContactsListener
     * below instead receives every change until it is unregistered.
     */
    ImRecentContactsListener recentContactsCallback;
    ImRecentContactsListener recentContactsListener;
    /**
     * Only one history callback is held at a time: a new query replaces it, and it is cleared once
     * answered.
     */
    ImMessageListener historyCallback;

    /**
     * Each helper below is created once per manager and keeps a reference to it, so registering
     * and unregistering hand the SDK the same observer instance.
     */
    private Observer<StatusCode> statusObserver = new StatusObserver(this);

    private RequestCallbackWrapper loginResultCallback = new NetEaseLoginCallback(this);

    private Observer<LoginSyncStatus> syncObserver = new LoginSyncObserver(this);

    // Per-session anchor message used to page older history
    private Map<String, IMMessage> lastMessageBySession = new HashMap<String, IMMessage>();
    private Observer<List<IMMessage>> messageObserver = new MessageObserver(this);

    private RequestCallbackWrapper<List<RecentContact>> recentContactsRequestCallback = new RecentContactsCallback(this);
    private Observer<List<RecentContact>> recentContactsObserver = new RecentContactsObserver(this);

    private RequestCallback<List<IMMessage>> historyRequestCallback = new HistoryMessageCallback(this);

    private RequestCallback<List<NimUserInfo>> userInfoCallback = new UserInfoCallback(this);

    @Override
    public void init(Context context, String account, String appKey) {
        this.context = context;
        this.account = account;

        ImInitHelper.init(context, account, appKey);

        // Calling init again replaces the map and drops any messages kept for resending.
        this.messageCache = new HashMap<Message2, IMMessage>();
    }

    @Override
    public void setStatusListener(ImUserStatusListener listener, boolean register) {
        // The same flag both sets or clears the field and adds or removes the SDK observer, so the
        // two change together.
        if (!register)
            this.statusListener = null;
        else
            this.statusListener = listener;
        NimApi.observeOnlineStatus2(this.statusObserver, register);
    }

    @Override
    public void login(String account, String password, ImLoginListener callback) {
        this.account = account;
        // A second login before the reply replaces this callback, and only the newer one is
        // answered.
        this.loginCallback = callback;
        NimApi.login2(account, password, this.loginResultCallback);
    }

    @Override
    public void setSyncListener(ImSyncListener listener, boolean register) {
        if (!register)
            this.syncListener = null;
        else
            this.syncListener = listener;
        NimApi.observeLoginSyncStatus(this.syncObserver, register);
    }

    @Override
    public void logout() {
        NimApi.logout2();
    }

    @Override
    public synchronized void setSessionListener(String sessionId, ImMessageListener listener, boolean register) {
        // A null listener or an empty session id makes the call do nothing, in both the register
        // and the unregister case.
        if (!TextUtils.isEmpty(sessionId) && listener != null) {
            if (this.sessionListeners == null) {
                this.sessionListeners = new HashMap<ImMessageListener, String>();
            }
            if (!register) {
                // On unregister, the session handled is the one stored for this listener, not the
                // sessionId argument.
                String removedId = this.sessionListeners.get(listener);
                if (!TextUtils.isEmpty(removedId)) {
                    this.sessionListeners.remove(listener);
                    // The anchor is dropped only when no other listener still watches that
                    // session, so a remaining listener can keep paging from it.
                    if (!this.sessionListeners.containsValue(removedId))
                        this.removeCachedMessage(removedId);
                    // The SDK observer is removed together with the last listener; register is
                    // false here, and that is the value the SDK call receives.
                    if (this.sessionListeners.size() <= 0)
                        NimApi.observeReceiveMessage2(this.messageObserver, register);
                }
            } else {
                // Size is read before put so the observer is registered only on the change from
                // zero listeners. Example: with an empty map, putting L1 for A sees size 0 and
                // registers; putting L2 for A sees size 1 and skips. Putting an existing listener
                // again, even for another session, leaves the size unchanged and registers
                // nothing.
                int size = this.sessionListeners.size();
                this.sessionListeners.put(listener, sessionId);
                if (size <= 0)
                    NimApi.observeReceiveMessage2(this.messageObserver, register);
            }
        }
    }

    @Override
    public void queryRecentContacts(ImRecentContactsListener callback) {
        this.recentContactsCallback = callback;
        NimApi.queryRecentContacts2(this.recentContactsRequestCallback);
    }

    @Override
    public void setRecentContactsListener(ImRecentContactsListener listener, boolean register) {
        if (!register)
            this.recentContactsListener = null;
        else
            this.recentContactsListener = listener;
        NimApi.observeRecentContact2(this.recentContactsObserver, register);
    }

    @Override
    public void queryMessageHistory(String sessionId, ISessionType sessionType, int limit, ImMessageListener callback) {
        // The callback is stored before the request so the reply always finds it.
        this.historyCallback = callback;
        NimApi.queryMessageHistoryByAccount(sessionId, this.toNimSessionType(sessionType), limit, this.historyRequestCallback);
    }

    @Override
    public void queryHistoryBefore(String sessionId, int limit, ImMessageListener callback) {
        // The anchor comes from an earlier history page or from the first live message of the
        // session. Without one, the callback gets null at once, no request is made, and a null
        // callback is simply skipped.
        IMMessage message = this.getCachedMessage(sessionId);
        if (message == null) {
            if (callback != null)
                callback.onMessages(null);
        } else {
            this.historyCallback = callback;
            NimApi.queryMessageHistory(message, limit, this.historyRequestCallback);
        }
    }

    @Override
    public int getLoginStatus() {
        // Answers with the SDK's total unread count.
        return NimApi.getTotalUnreadCount2();
    }

    public void markSessionRead(String sessionId, ISessionType sessionType) {
        NimApi.clearChattingHistory2(sessionId, this.toNimSessionType(sessionType));
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        NimApi.clearMsgDatabase2(enabled);
    }

    @Override
    public void toggleNotification(boolean on) {
        NimApi.toggleNotification(on);
    }

    @Override
    public void deleteSession(String sessionId, ISessionType sessionType) {
        // Runs markSessionRead before removing the recent contact entry.
        this.markSessionRead(sessionId, sessionType);
        NimApi.deleteRecentContact(sessionId, this.toNimSessionType(sessionType));
    }

    @Override
    public void sendMessage(Message2 message, ImLoginListener callback) {
        // A null message is ignored, and the callback is not called.
        if (message != null) {
            IMMessage imMessage = this.toNimMessage(message);
            // A session type or content type that toNimMessage cannot handle is reported as -1
            // with null, and nothing is sent.
            if (imMessage == null) {
                if (callback != null)
                    callback.onResult(-1, null);
            } else {
                // PendingSend carries the app message, the provider message and the callback into
                // the send callback, which can call keepForResend so that a later resendMessage
                // reuses this provider message.
                PendingSend pending = new PendingSend();
                pending.callback = callback;
                pending.imMessage = imMessage;
                pending.message = message;
                NimApi.sendMessage2(imMessage, pending.sendCallback);
            }
        }
    }

    @Override
    public void resendMessage(Message2 message, ImLoginListener callback) {
        // Without a kept provider message, for example when none was stored or init never ran, the
        // method falls back to building a fresh message through sendMessage.
        IMMessage imMessage = this.getMessageCache(message);
        if (imMessage == null)
            this.sendMessage(message, callback);
        else {
            PendingSend pending = new PendingSend();
            pending.callback = callback;
            pending.imMessage = imMessage;
            pending.message = message;
            NimApi.sendMessage2(imMessage, pending.sendCallback);
        }
    }

    @Override
    public MessageSnapshot getUserInfo(String account) {
        // Returns the cached snapshot or null. On a miss with the cache present, it starts a fetch
        // for the account whose result goes to userInfoCallback, so a later call may find the
        // entry.
        MessageSnapshot snapshot = null;
        if (this.userInfoCache != null) {
            snapshot = this.userInfoCache.get(account);
            if (snapshot == null) {
                List<String> accounts = new ArrayList<String>();
                accounts.add(account);
                this.fetchUserInfos(accounts);
            }
        }
        return snapshot;
    }

    @Override
    public void loadUserInfoCache() {
        // A new map is made on every call, even when not logged in; it then stays empty and
        // getUserInfo fetches accounts on demand.
        this.userInfoCache = new HashMap<String, MessageSnapshot>();
        if  (NimApi.getStatus() == StatusCode.LOGINED) {
            // The locally stored infos fill the cache at once, then the same accounts are fetched
            // again so that newer data can arrive through userInfoCallback.
            List<NimUserInfo> infoList = UserInfoUtils.getAllUserInfo2();
            this.fillUserInfo(this.userInfoCache, infoList);
            this.requestUserInfos(infoList);
        }
    }

    @Override
    public void setChattingAccount(String sessionId, ISessionType sessionType) {
        // Converts the session type by its numeric value, as toNimSessionType does.
        NimApi.setChattingAccount2(sessionId, SessionTypeEnum.typeOfValue(sessionType.getValue()));
    }

    @Override
    public void clearUnreadCount(String sessionId, ISessionType sessionType) {
        NimApi.clearUnreadCount2(sessionId, SessionTypeEnum.typeOfValue(sessionType.getValue()));
    }

    @Override
    public void setChattingAllAccounts() {
        NimApi.setChattingAllAccounts();
    }

    @Override
    public void setChattingNoAccount() {
        NimApi.setChattingNoAccount();
    }

    @Override
    public MsgBundleData parseNotifyIntent(Intent data) {
        MsgBundleData result = null;
        if (data != null) {
            // Only the first message in the notification's list is used: its session id goes into
            // JSON under "strValue1", and the bundle targets "ChatSingleFragment". The result is
            // null when the extra is missing, the list is null or empty, the first message is
            // null, or the JSON put fails.
            if (data.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                List<IMMessage> messages = (List<IMMessage>) data.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (messages != null && messages.size() > 0) {
                    IMMessage message = messages.get(0);
                    if (message != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("strValue1", message.getSessionId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return result;
                        }

                        result = new MsgBundleData();
                        result.setAppName("ChatSingleFragment");
                        result.setParam(obj.toString());
                    }
                }
            }
        }
        return result;
    }

    ImUserStatus toUserStatus(StatusCode status) {
        // Maps the two status types through their shared numeric value.
        return ImUserStatus.typeOfValue(status.getValue());
    }

    void putMessageCache(Message2 message, IMMessage imMessage) {
        // Reached through PendingSend.keepForResend; ignored until init has created the map.
        if (this.messageCache != null)
            this.messageCache.put(message, imMessage);
    }

    private IMMessage getMessageCache(Message2 message) {
        return (this.messageCache == null || message == null) ? null : this.messageCache.get(message);
    }

    /**
     * Returns null for any session type other than P2P and Team, and for content types other than
     * text, image, gift and link; sendMessage reports these as -1.
     */
    private IMMessage toNimMessage(Message2 message) {
        IMMessage result = null;
        if (message != null) {
            SessionTypeEnum sessionType;
            String target;
            // P2P addresses the recipient account. Team addresses fromAccount, which is where
            // toAppMessage stores the team session id, so a message converted from the provider
            // addresses the same team when sent back.
            if (message.sessionType == ISessionType.P2P) {
                sessionType = SessionTypeEnum.P2P;
                target = message.toAccount;
            } else if (message.sessionType == ISessionType.Team) {
                sessionType = SessionTypeEnum.Team;
                target = message.fromAccount;
            } else {
                return result;
            }

            if (message.getType() == IMessageType.MESSAGE_TEXT) {
                result = MessageBuilder.createTextMessage(target, sessionType, ((TextContent)message.content).text);
            } else if (message.getType() == IMessageType.MESSAGE_IMAGE) {
                // The image content's url field is opened as a local file for the upload.
                String path = ((ImageContent) message.content).url;
                result = MessageBuilder.createImageMessage(target, sessionType, new File(path));
            } else if (message.getType() == IMessageType.MESSAGE_GIFT) {
                GiftAttachment attachment = new GiftAttachment();
                attachment.setData(((GiftContent)message.content).giftId, ((GiftContent)message.content).name, ((GiftContent)message.content).icon);
                result = MessageBuilder.createCustomMessage(target, sessionType, attachment);
            } else if (message.getType() == IMessageType.MESSAGE_LINK) {
                LinkAttachment attachment = new LinkAttachment();
                attachment.setData(((LinkContent)message.content).title, ((LinkContent)message.content).description, ((LinkContent)message.content).url, ((LinkContent)message.content).imageUrl);
                result = MessageBuilder.createCustomMessage(target, sessionType, attachment);
            }
        }
        return result;
    }

    /**
     * With force true, as for history pages, the anchor is always replaced; with force false, as
     * for live messages, it is set only when the session has none. Example: after anchor A5 from
     * history, a live A9 leaves A5 in place, and a later history page whose first message is A2
     * replaces it with A2. Empty session ids are ignored.
     */
    void cacheMessage(String sessionId, IMMessage message, boolean force) {
        if (!TextUtils.isEmpty(sessionId)) {
            if (force) {
                this.lastMessageBySession.put(sessionId, message);
            } else {
                IMMessage cachedMsg = this.lastMessageBySession.get(sessionId);
                if (cachedMsg == null)
                    this.lastMessageBySession.put(sessionId, message);
            }
        }
    }

    private void removeCachedMessage(String sessionId) {
        if (!TextUtils.isEmpty(sessionId))
            this.lastMessageBySession.remove(sessionId);
    }

    private IMMessage getCachedMessage(String sessionId) {
        return (TextUtils.isEmpty(sessionId)) ? null : this.lastMessageBySession.get(sessionId);
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a list without the messages that
     * failed to convert, which can be empty, so callers check the size as well.
     */
    List<Message2> toAppMessages(List<IMMessage> messages) {
        List<Message2> result = null;
        if (messages != null && messages.size() > 0) {
            result = new ArrayList<Message2>();
            Message2 msg;
            for (int i = 0; i < messages.size(); i++) {
                msg = this.toAppMessage(messages.get(i));
                if (msg != null)
                    result.add(msg);
            }
        }
        return result;
    }

    private Message2 toAppMessage(IMMessage message) {
        Message2 result = null;
        if (message != null) {
            Message2 msg = null;
            // Notification and tip messages, images without an ImageAttachment, and custom
            // attachments whose type number and class do not match all leave msg null, so the
            // method returns null for them.
            if (message.getMsgType() == MsgTypeEnum.text) {
                msg = MessageBuilder2.createText(message.getContent());
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment != null && attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    msg = MessageBuilder2.createDetailedImage(imageAttachment.getUrl(), imageAttachment.getPath(), imageAttachment.getThumbPath(), imageAttachment.getThumbPathForSave(), imageAttachment.getWidth(), imageAttachment.getHeight());
                }
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                if (attachment != null) {
                    if (attachment.getType() == 1 && attachment instanceof GiftAttachment) {
                        GiftAttachment giftAttachment = (GiftAttachment) attachment;
                        msg = MessageBuilder2.createGift(giftAttachment.getGiftType(), giftAttachment.getUrl(), giftAttachment.getName());
                    } else if (attachment.getType() == 2 && attachment instanceof LinkAttachment) {
                        LinkAttachment linkAttachment = (LinkAttachment) attachment;
                        msg = MessageBuilder2.createLink(linkAttachment.getTitle(), linkAttachment.getContent(), linkAttachment.getImage(), linkAttachment.getUrl());
                    } else if (attachment.getType() == 3 && attachment instanceof VoiceAttachment) {
                        VoiceAttachment voiceAttachment = (VoiceAttachment) attachment;
                        msg = MessageBuilder2.createVoice(voiceAttachment.getVoiceSerial(), voiceAttachment.getVoiceUrl(), voiceAttachment.getVoiceTime());
                    }
                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {

            } else if (message.getMsgType() == MsgTypeEnum.tip) {

            }
            if (msg != null) {
                msg.uuid = message.getUuid();
                // P2P puts the session id in toAccount. Team puts the team id in fromAccount and
                // the sender in toAccount. Any other session type returns null, even when the
                // content was converted.
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    msg.toAccount = message.getSessionId();
                    msg.sessionType = ISessionType.P2P;
                } else if (message.getSessionType() == SessionTypeEnum.Team) {
                    msg.fromAccount = message.getSessionId();
                    msg.toAccount = message.getFromAccount();
                    msg.sessionType = ISessionType.Team;
                } else {
                    return result;
                }

                msg.time = message.getTime();
                // Only the In direction counts as received; every other direction is marked as
                // sent.
                if (message.getDirect() == MsgDirectionEnum.In)
                    msg.sent = false;
                else
                    msg.sent = true;
                msg.remoteId = message.getFromNick();

                // The status set by markSending stands unless a local extension exists. In that
                // case updateStatus decides the status, with "Success" defaulting to true and
                // "BlackList" to false when a key is missing or not a Boolean.
                msg.markSending();

                Map<String, Object> extension = message.getLocalExtension();
                if (extension != null) {
                    Object blackValue = extension.get("BlackList");
                    Object successValue = extension.get("Success");
                    boolean inBlackList = (blackValue != null && blackValue instanceof Boolean) ? (boolean) blackValue : false;
                    boolean success = (successValue != null && successValue instanceof Boolean) ? (boolean) successValue : true;
                    result = MessageBuilder2.updateStatus(msg, success, inBlackList);
                } else {
                    result = msg;
                }
            }
        }
        return result;
    }

    /**
     * Returns null for null or empty input; contacts whose session type is neither P2P nor Team
     * are dropped.
     */
    List<MessageRecord> toRecentList(List<RecentContact> recentContacts) {
        List<MessageRecord> result = null;
        if (recentContacts != null && recentContacts.size() > 0) {
            result = new ArrayList<MessageRecord>();
            for (int i = 0; i < recentContacts.size(); i++) {
                MessageRecord recentSession = this.toRecentSession(recentContacts.get(i));
                if (recentSession != null) {
                    if (TextUtils.isEmpty(recentSession.senderId)) {
                    }
                    result.add(recentSession);
                }
            }
        }
        return result;
    }

    private MessageRecord toRecentSession(RecentContact contact) {
        MessageRecord result = null;
        if (contact != null) {
            MessageRecord recent = new MessageRecord();
            // For teams, teamId holds the contact id and sessionId holds the last sender's
            // account, so the user info lookup below finds the sender.
            if (contact.getSessionType() == SessionTypeEnum.P2P) {
                recent.sessionId = contact.getContactId();
                recent.sessionType = ISessionType.P2P;
            } else if (contact.getSessionType() == SessionTypeEnum.Team) {
                recent.teamId = contact.getContactId();
                recent.sessionId = contact.getFromAccount();
                recent.sessionType = ISessionType.Team;
            } else {
                return result;
            }

            // The defaults are an unknown type and an empty body. Only text carries its content as
            // the body, and a custom attachment whose type is not 1, 2 or 3 keeps the unknown
            // type.
            recent.messageType = IMessageType.MESSAGE_UNKNOWN;
            recent.body = "";

            if (contact.getMsgType() == MsgTypeEnum.text){
                recent.messageType = IMessageType.MESSAGE_TEXT;
                recent.body = contact.getContent();
            } else if (contact.getMsgType() == MsgTypeEnum.image){
                recent.messageType = IMessageType.MESSAGE_IMAGE;
                recent.body = "";
            } else if (contact.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment)contact.getAttachment();
                if (attachment != null) {
                    if (attachment.getType() == 1) {
                        recent.messageType = IMessageType.MESSAGE_GIFT;
                        recent.body = "";
                    } else if (attachment.getType() == 2) {
                        recent.messageType = IMessageType.MESSAGE_LINK;
                        recent.body = "";
                    } else if (attachment.getType() == 3) {
                        recent.messageType = IMessageType.MESSAGE_VOICE;
                        recent.body = "";
                    }
                }
            }

            NimUserInfo info = UserInfoUtils.getUserInfo2(recent.sessionId);
            // The name and avatar are copied only when the SDK has local info for the account;
            // otherwise those fields keep the values the new record starts with.
            if (info != null) {
                recent.senderId = info.getName();
                recent.receiverId = info.getAvatar();
            }

            recent.status = contact.getUnreadCount();
            recent.timestamp = contact.getTime();
            // Long.valueOf throws NumberFormatException when the contact id is not a decimal
            // number, and the exception leaves toRecentList.
            recent.serverId = Long.valueOf(contact.getContactId());
            result = recent;
        }
        return result;
    }

    private SessionTypeEnum toNimSessionType(ISessionType type) {
        return SessionTypeEnum.typeOfValue(type.getValue());
    }

    void fillUserInfo(Map<String, MessageSnapshot> cache, List<NimUserInfo> list) {
        if (cache != null && list != null && list.size() > 0) {
            NimUserInfo info;
            // Entries with a null info or an empty account are skipped; a later entry for the same
            // account overwrites an earlier one.
            for (int i = 0; i < list.size(); ++i) {
                info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getAccount()))
                    cache.put(info.getAccount(), new MessageSnapshot(info.getAccount(), info.getName(), info.getAvatar()));
            }
        }
    }

    private void fetchUserInfos(List<String> accounts) {
        UserInfoUtils.fetchUserInfos(accounts, this.userInfoCallback);
    }

    private void requestUserInfos(List<NimUserInfo> list) {
        if (list != null && list.size() > 0) {
            NimUserInfo info;
            List<String> accounts = new ArrayList<String>();
            // Uses the same filter as fillUserInfo; the fetch still runs when the filter leaves no
            // accounts, as long as the input list was non-empty.
            for (int i = 0; i < list.size(); ++i) {
                info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getAccount()))
                    accounts.add(info.getAccount());
            }
            this.fetchUserInfos(accounts);
        }
    }

    /**
     * One instance is made per send, so concurrent sends each keep their own message and callback.
     * It is an inner class, so keepForResend writes into the enclosing manager's map.
     */
    class PendingSend {
        public Message2 message;
        public IMMessage imMessage;
        public ImLoginListener callback;
        /**
         * Created with this PendingSend so the send callback can reach the stored callback and
         * call keepForResend.
         */
        public RequestCallback<Void> sendCallback = new MessageSendCallback(this);

        /**
         * Keeps the provider message of a failed send, so resendMessage sends that one again.
         */
        void keepForResend() {
            putMessageCache(message, imMessage);
        }
    }
}
