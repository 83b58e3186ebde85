/*
 * Turns each edit of the search box into a controller request, using the box's current text and
 * not the changed range passed to the callbacks.
 */
package com.beltavik.miliaoliao.module.home.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.searchEdit != null && fragment.uiCtrl != null) {
            String str = "";
            if (fragment.searchEdit.length() > 0) {
                str = fragment.searchEdit.getText().toString();
            } else {
                // When the box is emptied and a default anchor list is cached, the keyword result
                // is dropped and the list is rebound at once to show that default list.
                if (fragment.uiCtrl.hasAnchors()) {
                    fragment.uiCtrl.clearSearchData();
                    fragment.uiCtrl.bindSearchView(fragment.listView, fragment.adapter, null, fragment.emptyView, false);
                }
            }
            // An empty string returns early in requestSearch when default anchors are cached.
            // Otherwise it fetches them. A non-empty string searches for that text.
            fragment.uiCtrl.requestSearch(str);
        }
    }
}
