/*
 * Passes a tapped link's url and title, with the fragment's activity and page navigator, to
 * WebSingleSaveUIClr.openWebSingleSave; in that call the url comes before the title.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

class WebShareCallback implements ChatSingleCallbacks.LinkShareListener {

    final ChatSingleFragment fragment;

    WebShareCallback(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebShare(String title, String url) {
        WebSingleSaveUIClr.openWebSingleSave(fragment.activity, url, title, fragment.pageNavigator);
    }
}
