/*
 * Handles editor actions on the search field. It returns true for an Enter key event, which marks
 * the event consumed so the default action does not run. It returns false for everything else.
 * Searching itself is driven by SearchTextWatcher.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent action) {
        // IME actions deliver no key event
        if (action == null) {
            return false;
        }
        int keyCode = action.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
