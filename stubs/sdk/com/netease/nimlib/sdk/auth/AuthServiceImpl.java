// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CompletedFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * The in-memory auth service: any non-empty account and token sign in (code 200), the status
 * becomes LOGINED and the status and sync observers are told. There is no IM server here, so a
 * test tells of a kick-out with setOnlineStatus.
 */
public class AuthServiceImpl implements AuthService, AuthServiceObserver {
    /** Failure code of a login without account or token. */
    static final int CODE_BAD_LOGIN = 302;

    private static AuthServiceImpl instance;

    private final ObserverList<StatusCode> statusObservers = new ObserverList<StatusCode>();
    private final ObserverList<LoginSyncStatus> syncObservers = new ObserverList<LoginSyncStatus>();
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public static synchronized AuthServiceImpl getInstance() {
        if (instance == null) {
            instance = new AuthServiceImpl();
        }
        return instance;
    }

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return CompletedFuture.failed(CODE_BAD_LOGIN);
        }
        account = info.getAccount();
        setOnlineStatus(StatusCode.LOGINED);
        syncObservers.deliver(LoginSyncStatus.BEGIN_SYNC);
        syncObservers.deliver(LoginSyncStatus.SYNC_COMPLETED);
        return CompletedFuture.succeeded(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        setOnlineStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        syncObservers.register(observer, register);
    }

    /**
     * Sets the online status and tells the status observers; a test calls it with KICKOUT or
     * KICK_BY_OTHER_CLIENT to play the server signing this account out.
     */
    public synchronized void setOnlineStatus(StatusCode code) {
        status = code;
        statusObservers.deliver(code);
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /**
     * The signed-in account, or null.
     */
    public synchronized String getAccount() {
        return status == StatusCode.LOGINED ? account : null;
    }
}
