/*
 * Runs on the UI thread after a QQ authorisation succeeds. It passes the result, cast to
 * ThirdLoginInfo, to the fragment's LoginController; a null result sends nothing.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;

class QqLoginResultRunnable implements Runnable {
    final QqLoginCallback callback;
    final Object data;

    QqLoginResultRunnable(QqLoginCallback callback, Object obj) {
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
