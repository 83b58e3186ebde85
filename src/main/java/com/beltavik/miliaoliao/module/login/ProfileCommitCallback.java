/*
 * Completes a profile submission. It closes the controller's waiting dialog; on result code 0 it
 * parses the returned data as UserInfo, stores the account and IM credentials, and starts the IM
 * login whose result goes to ImLoginCallback. Any other code shows the returned message as a
 * toast.
 */
package com.beltavik.miliaoliao.module.login;

import android.text.TextUtils;

import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;

import components.im.immanage.ImManager;
import frame.ResultBean;
import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

class ProfileCommitCallback implements UploadListener {
    final InputProfileCtrl ctrl;

    ProfileCommitCallback(InputProfileCtrl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void onResult(long resultCode, String msg, ResultBean result) {
        // Dismissed before the code is checked, so it closes on success and on failure.
        if (ctrl.waitingDialog != null) {
            ctrl.waitingDialog.dismiss();
        }
        if (resultCode == 0L) {
            Logger.logTagged("InputProfileCtrl", "commit success");
            // The data is turned back into JSON and parsed as UserInfo; an empty JSON string skips
            // every later step.
            String json = JsonUtils.toJson(result.getData());
            if (!TextUtils.isEmpty(json)) {
                UserInfo userInfo = JsonUtils.parseObject(json, UserInfo.class);
                // Continues only when needToProfile is 0; any other value leaves the account
                // unchanged.
                if (userInfo.getNeedToProfile() == 0) {
                    AccountManager.getInstance(ctrl.context).handleAccountStatus(AccountManager.AccountStatus.NETWORKLOGIN, userInfo);
                    AccountManager.getInstance(ctrl.context).saveCredentials(userInfo.getImId(), userInfo.getImPass());
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getImId()) && !TextUtils.isEmpty(userInfo.getImPass())) {
                        // The IM login starts only when both the IM id and the IM password are
                        // non-empty.
                        ImManager.getInstance().getImClient().login(userInfo.getImId(), userInfo.getImPass(), new ImLoginCallback(this, userInfo));
                    }
                }
            }

        } else {
            ToastUtils.showToast(ctrl.context, msg);
        }
    }
}
