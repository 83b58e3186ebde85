/*
 * Ends the fragment's refreshing state whenever the presenter reports that a history load finished
 * or that no history remains.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

class RefreshCallback implements ChatSingleCallbacks.RefreshListener {
    final ChatSingleFragment fragment;

    RefreshCallback(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.stopRefreshing();
    }
}
