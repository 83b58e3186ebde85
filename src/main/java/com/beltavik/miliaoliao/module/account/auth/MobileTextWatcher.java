/*
 * Copies the phone number field into the verification page's mobile field after every edit, so the
 * page always holds the current trimmed number without reading the field again.
 */
package com.beltavik.miliaoliao.module.account.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed phone number in the phone verification page.
 */
class MobileTextWatcher implements TextWatcher {

    /**
     * The page whose mobile field receives each edit.
     */
    final ContactAuthFragment fragment;

    MobileTextWatcher(ContactAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable gives an empty number, and trimming drops surrounding spaces, so " 13800
        // " is kept as "13800".
        fragment.mobile = s == null ? "" : s.toString().trim();
    }
}
