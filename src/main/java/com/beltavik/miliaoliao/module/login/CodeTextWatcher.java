package com.beltavik.miliaoliao.module.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed SMS code in the login or bind-mobile page; on the login page it also decides
 * whether the login button may be pressed.
 */
class CodeTextWatcher implements TextWatcher {

    private LoginFragment loginFragment;
    private BindMobileFragment bindFragment;

    CodeTextWatcher(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    CodeTextWatcher(BindMobileFragment fragment) {
        this.bindFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString().trim();
        if (loginFragment != null) {
            loginFragment.code = text;
            if (loginFragment.loginButton != null) {
                loginFragment.loginButton.setEnabled(loginFragment.isLoginInputValid());
            }
        } else if (bindFragment != null) {
            bindFragment.code = text;
        }
    }
}
