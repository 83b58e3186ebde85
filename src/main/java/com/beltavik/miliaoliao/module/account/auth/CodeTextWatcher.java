/*
 * Copies the SMS code field into the verification page's validCode field after every edit, so the
 * page always holds the current trimmed code without reading the field again.
 */
package com.beltavik.miliaoliao.module.account.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed SMS code in the phone verification page.
 */
class CodeTextWatcher implements TextWatcher {

    /**
     * The page whose validCode field receives each edit.
     */
    final ContactAuthFragment fragment;

    CodeTextWatcher(ContactAuthFragment fragment) {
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
        // A null Editable gives an empty code, and trimming drops surrounding spaces, so " 1234 "
        // is kept as "1234".
        fragment.validCode = s == null ? "" : s.toString().trim();
    }
}
