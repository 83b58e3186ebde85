/*
 * Passes the presenter's "remoteId:text" hint, built for a message that arrived while the list was
 * scrolled up, to the fragment, which shows it.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

class InputTextCallback implements ChatSingleCallbacks.TextInputListener {

    final ChatSingleFragment fragment;

    InputTextCallback(ChatSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputText(String text) {
        fragment.showNewMessageHint(text);
    }
}
