/*
 * Finishes a login once the IM client reports its result. On success it stores the IM credentials,
 * marks the account as network-logged-in, sets the controller's flag and re-posts the original
 * server reply to listeners of its key. Any other code hands the reply to the controller's failure
 * path.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;

import components.im.immanage.listener.ImLoginListener;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import tools.utils.Logger;

/**
 * Finishes a server login once the IM client answers; code of 0 means success.
 */
class ImLoginCallback2 implements ImLoginListener{

    ImLoginCallback2(LoginController controller, UserInfo userInfo, VolleyEActionMessage eActionMessage){
        this.outer = controller;
        this.info = userInfo;
        this.message = eActionMessage;
    }
    @Override
    public void onResult(int code, Object data) {
        if(code == 0){
            Logger.logError("IM登录成功");
            // Saves the IM id and password taken from the server reply, which is the same pair
            // just used for the IM login.
            AccountManager.getInstance(outer.context).saveCredentials(info.getImId(), info.getImPass());
            AccountManager.getInstance(outer.context).handleAccountStatus(AccountManager.AccountStatus.NETWORKLOGIN, info);
            // handleLoginResult clears this flag before starting the IM login, so it is true only
            // when the latest attempt succeeded.
            outer.imLoggedIn = true;
            // The original message is forwarded unchanged, so listeners see the server's reply
            // only after both the server and the IM login succeeded.
            EAction.create(outer.context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
        }else {
            outer.handleLoginFailure(message);
        }
        Logger.logError("IM登录");
    }
    final LoginController outer;
    final UserInfo info;
    final VolleyEActionMessage message;
}
