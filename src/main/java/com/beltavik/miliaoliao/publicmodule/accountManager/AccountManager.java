/*
 * Keeps the signed-in user as a process-wide singleton. The profile and the IM id and password are
 * stored encrypted in the "accountinfo" preferences. Construction loads the stored profile and
 * marks the user logged in when it has a user id and a mobile number. The first fine-network event
 * then starts auto-login: it posts the push channel to the server under key 1091, and the inner
 * volley subscriber turns the reply into an IM login with the stored credentials, whose result
 * LoginCallback feeds back. Network login, profile updates, local login and sign-out all change
 * the shared state through handleAccountStatus.
 */
package com.beltavik.miliaoliao.publicmodule.accountManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatManager;
import com.beltavik.miliaoliao.publicmodule.freechattipdlg.FreeChatTipManager;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.GlobalManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.videoCallDialog.VideoCallManager;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import components.im.immanage.ImManager;
import components.net.clr.network.httpheader.HttpHeaderManager;

import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyEventSubscriber;
import frame.networkStatusChange.NetworkStatusChangedListener;
import frame.networkStatusChange.NetworkStatusManager;
import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import java.util.ArrayList;
import java.util.List;

import tools.crypto.EncryptUtils;
import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.RootUtils;
import tools.utils.SystemUtils;

/**
 * Listens to network changes so that a fine connection can start the one-shot auto-login.
 */
public class AccountManager implements NetworkStatusChangedListener {

    /**
     * Progress of the auto-login chain: NONEED when no user id is stored, PENDING while the
     * push-channel request is out, SUCCESS after IM login, and a FAIL value naming the step where
     * the chain stopped.
     */
    public enum LoginExecStatus {
        NONE,
        NONEED,
        PENDING,
        SUCCESS,
        FAIL_NETWORK,
        FAIL_SERVER,

        // 聊天相关
        FAIL_IMlOGIN
    }

    public enum AccountStatus {
        NEWWORKUPDATE, // 网络更新：从网络获取到了登录用户信息userInfo，但并没有登录
        NETWORKLOGIN, // 网络登录：从网络获取到了登录用户信息userInfo，并登录
        LOCALLOGIN, // 本地登录 的用户信息保存在本地，客户端从本地加载用户信息登录，使用上次登录时账号和密码登录IM
        AUTOLOGIN, // 自动登录：从网络获取到了登录用户信息userInfo，并登录IM
        /**
         * Ends the server session, wipes or resets local user data and tears down the chat, call
         * and notification managers.
         */
        SIGNOUT
    }

    /**
     * Static so that getImId and getImPass can open the same "accountinfo" file before any
     * instance exists.
     */
    private static SharedPreferences preferences = null;

    private static AccountManager instance;

    /**
     * In-memory login flag behind getLoginStatus; setting it does not notify anyone, so callers
     * broadcast through UserStatusManager where listeners must know.
     */
    private UserStatusChangedListener.LoginStatus loginStatus = UserStatusChangedListener.LoginStatus.LOGIN_FAIL;

    /**
     * True once LOGIN_UPDATE has been broadcast; it keeps that broadcast to once per session and
     * stops network events from restarting auto-login, and sign-out clears it.
     */
    private boolean loginUpdated;

    /**
     * Starts true, so needsLogin demands a login until verifyLogin or a network login accepts a
     * user.
     */
    private boolean loginRequired = true;

    /**
     * Package-private because LoginCallback writes the IM login result here.
     */
    LoginExecStatus loginExecStatus = LoginExecStatus.NONE;

    private AccountMessageListener accountHelper;

    /**
     * Null when no user is loaded; the getters below then return 0 or null.
     */
    private UserInfo userInfo;

    /**
     * Package-private because LoginCallback passes it on to AnchorInfoCollector.
     */
    Context context;

    /**
     * Gate for startAutoLogin; it is cleared on sign-out, on a full reset and on a network-error
     * reply so that the next fine-network event can retry.
     */
    private volatile boolean autoLoginStarted;

    private AccountManager(final Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("accountinfo", Context.MODE_MULTI_PROCESS);

        NetworkStatusManager.addListener(this);

        accountHelper = new AccountMessageListener();
        accountHelper.register();

        // Runs last, so a stored user with a mobile number is already logged in when the instance
        // is returned, and a stored user without one is wiped.
        verifyLogin();
    }

    /**
     * FAIL_NETWORK is left out on purpose: a network failure is retried by auto-login and does not
     * force a manual login. loginRequired is cleared in verifyLogin and on a network login.
     */
    public boolean needsLogin() {
        // Example: user id 42, loginRequired cleared and FAIL_NETWORK give false; the same with
        // FAIL_SERVER gives true; user id 0 gives true whatever the status.
        return getUserId() < 1 || loginRequired
                || loginExecStatus == LoginExecStatus.FAIL_SERVER
                || loginExecStatus == LoginExecStatus.FAIL_IMlOGIN;
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatusChangedListener.ConnectionStatus networkStatus) {
        // After LOGIN_UPDATE has been broadcast, connectivity changes no longer start auto-login.
        if (networkStatus == NetworkStatusChangedListener.ConnectionStatus.CONNECTION_FINE && !loginUpdated) {
            startAutoLogin();
        }
    }

    /**
     * The fast path reads instance without a lock, and createInstance re-checks under the class
     * lock so only one instance is built; the context of the first call is the one kept.
     */
    public static AccountManager getInstance(final Context context) {
        if (instance == null) {
            createInstance(context);
        }

        return instance;

    }

    private static synchronized void createInstance(final Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
    }

    public LoginExecStatus getLoginExecStatus() {
        Logger.logTagged("xxx", "mLoginExecStatus: " + loginExecStatus.toString());
        return loginExecStatus;
    }

    // ------------------------------------------------account----------------------------------------------

    public void saveCredentials(String id, String pass) {

        if (preferences == null) {
            return;
        }

        // If either value is empty nothing is written, so a previously saved pair stays in place.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pass)) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.putString("im_id", EncryptUtils.encrypt(id));
        editor.putString("im_pass", EncryptUtils.encrypt(pass));
        editor.commit();
    }

    public void clearCredentials() {
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.remove("im_id");
        editor.remove("im_pass");
        editor.commit();
    }

    /**
     * Decrypts the stored value; if that yields an empty result, the raw stored string is returned
     * as is, so values stored unencrypted still read back.
     */
    public static String getImId(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("accountinfo", Context.MODE_MULTI_PROCESS);
        }
        String id = EncryptUtils.decrypt(preferences.getString("im_id", null));
        if (TextUtils.isEmpty(id)) {
            id = preferences.getString("im_id", null);
        }
        return id;
    }

    /**
     * Same decrypt-then-raw fallback as getImId.
     */
    public static String getImPass(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("accountinfo", Context.MODE_MULTI_PROCESS);
        }
        String pass = EncryptUtils.decrypt(preferences.getString("im_pass", null));
        if (TextUtils.isEmpty(pass)) {
            pass = preferences.getString("im_pass", null);
        }
        return pass;
    }

    /**
     * Leaves userInfo unchanged when nothing is stored or when neither the decrypted nor the raw
     * text parses.
     */
    private void loadUserInfo() {
        if (preferences == null)
            return;

        String userInfotStr = preferences.getString("userInfo", null);
        if (TextUtils.isEmpty(userInfotStr)) {
            return;
        }

        UserInfo tempUserInfo;
        // 先解密再解析
        tempUserInfo = JsonUtils.parseObject(EncryptUtils.decrypt(userInfotStr), UserInfo.class);
        if (tempUserInfo == null) {
            // 解密失败时按明文解析
            tempUserInfo = JsonUtils.parseObject(userInfotStr, UserInfo.class);
        }
        if (tempUserInfo != null) {
            userInfo = tempUserInfo;
        }

    }

    /**
     * A null profile, or one that serialises to an empty string, removes the "userInfo" key. The
     * separate "mobile" key is only ever written here, as an empty string when there is no mobile,
     * and is never removed.
     */
    public void saveUserInfo() {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }

        if (userInfo == null) {
            editor.remove("userInfo");
        } else {
            String userInfoStr = JsonUtils.toJson(userInfo);
            if (!TextUtils.isEmpty(userInfoStr)) {
                editor.putString("userInfo", EncryptUtils.encrypt(userInfoStr));
                if (!TextUtils.isEmpty(userInfo.getMobile())) {
                    editor.putString("mobile", EncryptUtils.encrypt(userInfo.getMobile()));
                } else {
                    editor.putString("mobile", "");
                }
            } else {
                editor.remove("userInfo");
            }

        }
        editor.commit();
    }

    /**
     * Reads the separately stored "mobile" key, not userInfo, with the same decrypt-then-raw
     * fallback.
     */
    public String getMobile() {
        if (preferences == null)
            return null;
        String mobile = EncryptUtils.decrypt(preferences.getString("mobile", null));

        if (TextUtils.isEmpty(mobile)) {
            mobile = preferences.getString("mobile", null);
        }
        return mobile;
    }

    public void verifyLogin() {

        // Loads from preferences only when nothing is in memory, so a profile already set by a
        // login is kept.
        if (userInfo == null) {
            loadUserInfo();
        }

        // Example: stored id 7 with a mobile is logged in and loginRequired is cleared; id 7
        // without a mobile wipes the profile and the IM credentials; a mobile with id 0 changes
        // nothing.
        if (hasMobile()) {
            if (userInfo != null && userInfo.getUserid() > 0) {
                loginRequired = false;
                setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS);
            }
        } else {
            clearLocalUser();
        }
    }

    /**
     * A null status is ignored, and the LOCALLOGIN and SIGNOUT cases ignore the userInfo argument.
     */
    public void handleAccountStatus(AccountStatus status, UserInfo userInfo) {
        if (status == null)
            return;
        switch (status) {
            case NEWWORKUPDATE:
                updateUserInfo(userInfo);
                break;
            case NETWORKLOGIN:
                onNetworkLogin(userInfo);
                break;
            case AUTOLOGIN:
                applyAutoLogin(userInfo);
                break;
            case LOCALLOGIN:
                loginLocally();
                break;
            case SIGNOUT:
                signOut();

                break;
            default:
                break;

        }
    }

    /**
     * Replaces the whole profile with the server's copy and persists it. It marks the chain
     * SUCCESS and broadcasts LOGIN_UPDATE once, but unlike onNetworkLogin it sends no
     * LOGIN_SUCCESS broadcast.
     */
    private void applyAutoLogin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userInfo = userInfo;
        setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS);
        saveUserInfo();
        loginExecStatus = LoginExecStatus.SUCCESS;
        this.notifyLoginUpdate();
    }

    private void notifyLoginUpdate() {
        if (!loginUpdated) {
            UserStatusManager.notifyLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_UPDATE);
            loginUpdated = true;
        }
    }

    /**
     * Unlike the login paths, this merges the new data into the existing profile instead of
     * replacing it.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.mergeUserInfo(userInfo);
        saveUserInfo();
    }

    /**
     * Empty strings and zero numbers in info keep the old values, so a partial update cannot blank
     * fields; verifyText is the exception, and an empty value clears it. Example: a current
     * nickname "a" and an incoming "" leave "a". Fields not listed, such as user id and token, are
     * never changed, and a profile created here from nothing lacks them.
     */
    private void mergeUserInfo(UserInfo info) {
        if (info == null)
            return;
        if (this.userInfo == null) {
            this.userInfo = new UserInfo();
        }
        if (!TextUtils.isEmpty(info.getPhoto())) {
            userInfo.setPhoto(info.getPhoto());
        }

        if (!TextUtils.isEmpty(info.getNickname())) {
            userInfo.setNickname(info.getNickname());
        }

        if (!TextUtils.isEmpty(info.getUsername())) {
            userInfo.setUsername(info.getUsername());
        }

        if (!TextUtils.isEmpty(info.getMobile())) {
            userInfo.setMobile(info.getMobile());
        }

        if (!TextUtils.isEmpty(info.getCityName())) {
            userInfo.setCityName(info.getCityName());
        }

        if (!TextUtils.isEmpty(info.getCityId())) {
            userInfo.setCityId(info.getCityId());
        }

        if (!TextUtils.isEmpty(info.getIdcard())) {
            userInfo.setIdcard(info.getIdcard());
        }
        if (!TextUtils.isEmpty(info.getBgPicture())) {
            userInfo.setBgPicture(info.getBgPicture());
        }
        if (info.getIncomeStatus() != 0) {
            userInfo.setIncomeStatus(info.getIncomeStatus());
        }

        if (info.getUserType() != 0) {
            userInfo.setUserType(info.getUserType());
        }

        if (info.getAnchorTypeAudio() != 0) {
            userInfo.setAnchorTypeAudio(info.getAnchorTypeAudio());
        }

        if (info.getAnchorTypeVideo() != 0) {
            userInfo.setAnchorTypeVideo(info.getAnchorTypeVideo());
        }

        if (!TextUtils.isEmpty(info.getAnchorSignature())) {
            userInfo.setAnchorSignature(info.getAnchorSignature());
        }

        if (!TextUtils.isEmpty(info.getAnchorIntr())) {
            userInfo.setAnchorIntr(info.getAnchorIntr());
        }
        if (!TextUtils.isEmpty(info.getVerifyText())) {
            userInfo.setVerifyText(info.getVerifyText());
        } else {
            // 为空时清除认证文字
            userInfo.setVerifyText("");
        }

    }

    private void signOut() {
        // The logout request is queued before any local state is cleared.
        requestSignOutServer();
        // On a rooted device, resetUserState(true) wipes the data and leaves an empty profile
        // carrying the old user id as its time. Otherwise resetUserState does nothing and
        // clearLocalUser sets the profile to null.
        boolean rooted = RootUtils.isRooted();
        // 先清数据再改变状态
        resetUserState(rooted);
        if (!rooted) {
            clearLocalUser();
        }
        setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_FAIL);
        UserStatusManager.notifyLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_FAIL);
        // Both flags are cleared so that the next login can broadcast LOGIN_UPDATE again and the
        // next fine-network event can auto-login.
        loginUpdated = false;
        autoLoginStarted = false;

        ShareManager.getInstance(context.getApplicationContext()).unregisterQqListener(null);

        ImManager.getInstance().getLoginManager().logout();

        AvChatManager.getInstance().isReady();

        GlobalManager.getInstance(AppState.application).reset();

        FreeChatTipManager.getInstance(AppState.application).release();

        VideoCallManager.getInstance(AppState.application).release();

        SystemUtils.cancelAllNotifications(context);

    }

    /**
     * Removes the stored profile and the IM credentials; the "mobile" key stays, because
     * saveUserInfo never removes it.
     */
    private void clearLocalUser() {
        userInfo = null;
        saveUserInfo();
        clearCredentials();
    }

    /**
     * With false it does nothing. With true it wipes the profile, the credentials and the flags,
     * then leaves a fresh UserInfo whose time holds the previous user id when that id was above 0;
     * getUserTime reads it back, while the user id is now 0, so needsLogin returns true.
     */
    public void resetUserState(boolean reset) {
        if (reset) {
            long userid = 0;
            if (userInfo != null) {
                userid = userInfo.getUserid();
            }
            userInfo = null;
            saveUserInfo();
            clearCredentials();

            setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_FAIL);

            loginUpdated = false;
            autoLoginStarted = false;

            if (userInfo == null) {
                userInfo = new UserInfo();
                if (userid > 0) {
                    userInfo.setTime(userid);
                }
            }
        }

    }

    /**
     * Returns 1 when RootUtils reports a rooted device and 0 otherwise, including when the check
     * throws.
     */
    public int isOnline() {
        try {
            if (RootUtils.isRooted()) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * A null profile throws inside the try, and the method then returns 0.
     */
    public long getUserTime() {
        long time = 0;
        try {
            time = this.userInfo.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public synchronized void startAutoLogin() {

        if (!autoLoginStarted) {
            // Flips the gate to true, so concurrent or repeated calls do nothing until something
            // clears it again. Without a stored user id it only records NONEED; otherwise it goes
            // through LOCALLOGIN to loginLocally.
            autoLoginStarted = !autoLoginStarted;
            if (userInfo == null || userInfo.getUserid() <= 0) {
                loginExecStatus = LoginExecStatus.NONEED;
            } else {
                handleAccountStatus(AccountStatus.LOCALLOGIN, userInfo);
            }
        }
    }

    /**
     * Marks the user logged in locally before the server answers, then posts the push channel to
     * continue the chain.
     */
    private void loginLocally() {
        setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS);
        requestPushChannel();
    }

    /**
     * Sets PENDING; the reply comes back to handleVolleyMessage under key 1091, with the push
     * channel sent as a JSON body.
     */
    public void requestPushChannel() {
        loginExecStatus = LoginExecStatus.PENDING;
        VolleyAction.create2(context).setTag("accountmanager")
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.autoLoginUrl),
                        1091, JsonUtils.toJsonFromPairs("pushchannel", AppState.pushChannel));
    }

    /**
     * Key 1092 is not in getPushChannelKeys, so this class never receives the logout reply.
     */
    private void requestSignOutServer() {
        VolleyAction.create2(context).setTag("accountmanager")
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.logoutUrl),
                        1092, null);
    }

    /**
     * Replaces the profile and clears loginRequired, broadcasts LOGIN_SUCCESS, persists the
     * profile and then sends LOGIN_UPDATE if it has not been sent yet.
     */
    private void onNetworkLogin(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        this.userInfo = userInfo;
        loginRequired = false;
        setLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS);
        UserStatusManager.notifyLoginStatus(UserStatusChangedListener.LoginStatus.LOGIN_SUCCESS);

        saveUserInfo();

        notifyLoginUpdate();
    }

    public void signOutAccount() {
        handleAccountStatus(AccountStatus.SIGNOUT, null);
    }

    public UserStatusChangedListener.LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /**
     * Only sets the field; any broadcast is left to the caller.
     */
    private void setLoginStatus(UserStatusChangedListener.LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Holds the user of a login reply that asks for the profile, neither saved nor logged in, for
     * the profile upload to read and to send its id and token; the upload's reply logs in.
     */
    public void holdUserForProfile(UserInfo userInfo) {
        this.userInfo = userInfo;
        HttpHeaderManager.getInstance(context).refresh();
    }

    /**
     * Falls back to the stored profile when none is in memory, and can still return null.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null)
            loadUserInfo();
        return userInfo;
    }

    public long getUserId() {
        return userInfo == null ? 0 : userInfo.getUserid();
    }

    public boolean hasMobile() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getMobile());
    }

    public long getIncomeStatus() {
        return userInfo == null ? 0 : userInfo.getIncomeStatus();
    }

    public String getToken() {
        return userInfo == null ? null : userInfo.getToken();
    }

    public int getUserType() {
        return userInfo == null ? 0 : userInfo.getUserType();
    }

    public void setUserType(int userType) {
        if (userInfo != null) {
            userInfo.setUserType(userType);
        }
    }

    public int getAnchorTypeAudio() {
        return userInfo == null ? 0 : userInfo.getAnchorTypeAudio();
    }

    public void setAnchorTypeAudio(int anchorType) {
        if (userInfo != null) {
            userInfo.setAnchorTypeAudio(anchorType);
        }
    }

    public int getAnchorTypeVideo() {
        return userInfo == null ? 0 : userInfo.getAnchorTypeVideo();
    }

    public void setAnchorTypeVideo(int anchorType) {
        if (userInfo != null) {
            userInfo.setAnchorTypeVideo(anchorType);
        }
    }

    /**
     * Holds only 1091, so the subscriber receives only push-channel replies.
     */
    private List<Integer> getPushChannelKeys() {
        List<Integer> keys = new ArrayList<>();
        keys.add(1091);

        return keys;
    }

    private void handleVolleyMessage(VolleyEActionMessage message) {
        try {
            if (message.getKey() == 1091) {
                // Error type 1000 records FAIL_NETWORK and reopens the auto-login gate; 1001
                // records FAIL_SERVER.
                if (message.getErrorType() == 1000) {
                    loginExecStatus = LoginExecStatus.FAIL_NETWORK;
                    // 网络错误后，重置 autoLoginStarted，以便网络恢复时可以自动进行登录
                    autoLoginStarted = false;
                } else if (message.getErrorType() == 1001) {
                    loginExecStatus = LoginExecStatus.FAIL_SERVER;
                }
                // The reply is parsed whatever the error type. A parsed profile leads to an IM
                // login that adopts it; with no profile but error code 0, the IM login still runs
                // and only marks SUCCESS. Any exception is printed and dropped.
                UserInfo userInfo = ActionMessageHelper.parseData(message, UserInfo.class);
                if (userInfo != null) {
                    imLogin(userInfo);
                } else if (message.getErrorCode() == 0) {
                    imLogin(null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs in with the stored IM credentials, not with data from the reply; the callback carries
     * the reply's profile.
     */
    private void imLogin(UserInfo userInfo) {
        ImManager.getInstance().getLoginManager().login(getImId(context), getImPass(context), new LoginCallback(this,userInfo));
    }

    /**
     * Inner class so the volley subscriber can reach this manager; the constructor registers it.
     */
    private class AccountMessageListener extends VolleyEventSubscriber {

        @Override
        public List<Integer> getActionKeys() {
            return getPushChannelKeys();
        }

        @Override
        public void handleVolleyMessage(VolleyEActionMessage message) {

            AccountManager.this.handleVolleyMessage(message);
        }

    }

}
