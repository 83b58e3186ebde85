/*
 * Receives QQ authorisation results from ShareManager and hands a successful result to
 * QqLoginResultRunnable on the UI thread, which sends it as a third-party login.
 */
package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.third.authsharepay.AuthCallback;

class QqLoginCallback implements AuthCallback {
    final LoginFragment fragment;

    QqLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String platform, final Object obj) {
        fragment.activity.runOnUiThread(new QqLoginResultRunnable(this, obj));
    }

    @Override
    public void onError(String errorMsg) {

    }
}
