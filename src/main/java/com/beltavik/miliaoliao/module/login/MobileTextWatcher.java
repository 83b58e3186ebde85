/*
 * Copies the trimmed phone text into whichever fragment built the watcher, then re-enables or
 * disables that fragment's buttons. Each instance serves a single fragment: only one of the two
 * fields is set, so afterTextChanged takes a single branch.
 */
package com.beltavik.miliaoliao.module.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed phone number in the login or bind-mobile page and re-evaluates which of its
 * buttons may be pressed.
 */
class MobileTextWatcher implements TextWatcher {

    private LoginFragment loginFragment;
    private BindMobileFragment bindFragment;

    /**
     * Leaves bindFragment null, so only the login branch ever runs.
     */
    MobileTextWatcher(LoginFragment fragment) {
        this.loginFragment = fragment;
    }

    /**
     * Leaves loginFragment null, so only the bind branch ever runs.
     */
    MobileTextWatcher(BindMobileFragment fragment) {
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
        // A null Editable counts as empty, and trimming drops spaces around the number.
        String text = s == null ? "" : s.toString().trim();
        if (loginFragment != null) {
            // Stored before the checks below so that canSendSmsCode and isLoginInputValid judge
            // the new text and not the previous one.
            loginFragment.phone = text;
            // Either view may not exist yet, so each is touched only when present.
            if (loginFragment.sendCodeView != null) {
                loginFragment.sendCodeView.setEnabled(loginFragment.canSendSmsCode());
            }
            if (loginFragment.loginButton != null) {
                loginFragment.loginButton.setEnabled(loginFragment.isLoginInputValid());
            }
        } else if (bindFragment != null) {
            // Stored first so that canRequestCode sees the new number.
            bindFragment.mobile = text;
            if (bindFragment.getCodeView != null) {
                bindFragment.getCodeView.setEnabled(bindFragment.canRequestCode());
            }
        }
    }
}
