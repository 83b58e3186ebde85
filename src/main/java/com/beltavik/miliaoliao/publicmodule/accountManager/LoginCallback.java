/*
 * Takes the IM login result for one push-channel reply. On success, a server profile is passed to
 * AccountManager as AUTOLOGIN, success without a profile only marks SUCCESS, and both start anchor
 * info collection; any non-zero status records FAIL_IMlOGIN.
 */
package com.beltavik.miliaoliao.publicmodule.accountManager;

import com.beltavik.miliaoliao.publicmodule.anchorInfoCollect.AnchorInfoCollector;

import components.im.immanage.listener.ImLoginListener;

class LoginCallback implements ImLoginListener {
    final AccountManager accountManager;
    /**
     * Profile from the push-channel reply, or null when the reply carried none.
     */
    final UserInfo userInfo;

    LoginCallback(AccountManager accountManager, UserInfo userInfo) {
        this.accountManager = accountManager;
        this.userInfo = userInfo;
    }

    @Override
    public void onResult(int status, Object obj) {
        if (status == 0) {
            if (userInfo != null) {
                accountManager.handleAccountStatus(AccountManager.AccountStatus.AUTOLOGIN, userInfo);
            } else {
                accountManager.loginExecStatus = AccountManager.LoginExecStatus.SUCCESS;
            }
            AnchorInfoCollector.startCollect(accountManager.context);
        } else {
            accountManager.loginExecStatus = AccountManager.LoginExecStatus.FAIL_IMlOGIN;
        }
    }

}
