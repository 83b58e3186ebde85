/*
 * Handles the result of the IM login started by ProfileCommitCallback. On success it stores the
 * account as network-logged-in together with its IM credentials, then opens the home page on the
 * UI thread.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;

import components.im.immanage.listener.ImLoginListener;
import tools.utils.Logger;
import tools.utils.ToastUtils;

class ImLoginCallback implements ImLoginListener {
    final ProfileCommitCallback profileCallback;
    /**
     * The user info from the profile commit, which is saved again once the IM login succeeds.
     */
    final UserInfo info;

    ImLoginCallback(ProfileCommitCallback profileCallback, UserInfo info) {
        this.profileCallback = profileCallback;
        this.info = info;
    }

    @Override
    public void onResult(int code, Object message) {
        // Code 0 saves the account and credentials again before navigating; any other code asks
        // the user to try again.
        if (code == 0) {
            Logger.logError("IM登录成功");
            AccountManager.getInstance(profileCallback.ctrl.context).handleAccountStatus(AccountManager.AccountStatus.NETWORKLOGIN, info);
            AccountManager.getInstance(profileCallback.ctrl.context).saveCredentials(info.getImId(), info.getImPass());
            // Posted through runOnUiThread so the page change runs on the main thread, whichever
            // thread delivers the IM result.
            AppState.activity.runOnUiThread(new HomeNavigateRunnable(this));
        } else {
            ToastUtils.showToast(profileCallback.ctrl.context, "登录失败,请重试");
        }
    }
}
