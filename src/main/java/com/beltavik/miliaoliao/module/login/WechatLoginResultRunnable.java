/*
 * Runs on the UI thread after a WeChat authorisation succeeds. It sends the result, cast to
 * ThirdLoginInfo, through the fragment's LoginController; a null result sends nothing.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;

class WechatLoginResultRunnable implements Runnable {
    final WechatLoginCallback callback;
    final Object data;

    WechatLoginResultRunnable(WechatLoginCallback callback, Object obj) {
        this.callback = callback;
        this.data = obj;
    }

    @Override
    public void run() {
        if (data != null) {
            ((LoginController) callback.fragment.uiModel).sendThirdLoginAndLog((ThirdLoginInfo) data);
        }
    }
}
