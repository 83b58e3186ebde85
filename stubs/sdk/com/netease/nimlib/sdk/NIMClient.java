// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceImpl;

/**
 * Entry point of the IM stand-in: init, the services (in memory, one each per process), the
 * online status and the notification switch.
 */
public class NIMClient {

    /**
     * Keeps the context and options; with login info the account signs in at once.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        MsgServiceImpl.getInstance().init(context, options == null ? new SDKOptions() : options);
        if (info != null) {
            AuthServiceImpl.getInstance().login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = null;
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            service = AuthServiceImpl.getInstance();
        } else if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            service = MsgServiceImpl.getInstance();
        } else if (clazz == UserService.class) {
            service = UserServiceImpl.getInstance();
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return AuthServiceImpl.getInstance().getStatus();
    }

    /**
     * Turns the status bar notifications of incoming messages on or off.
     */
    public static void toggleNotification(boolean on) {
        MsgServiceImpl.getInstance().setNotificationEnabled(on);
    }
}
