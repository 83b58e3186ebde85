/*
 * Handles the phone-login button. It shows the fragment's waiting dialog if one exists, records a
 * Login_Phone analytics event, then asks the fragment to log in with the entered phone and code.
 */
package com.beltavik.miliaoliao.module.login;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PhoneLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    PhoneLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.show();
        }
        MobclickAgent.onEvent(fragment.activity, "Login_Phone");
        fragment.loginByPhone();
    }
}
