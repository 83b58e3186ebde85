/*
 * Routes the rich-user list's row actions back to the fragment. Every callback first calls the
 * fragment's hideActions. Text and voice actions then start an AvChatChecker on the user id,
 * passing 2 for text and 1 for voice. Single chat opens a chat through ChatSingleUiController with
 * the fragment's activity and page navigator.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;

class AdapterActionListener implements RichUserAdapter.ItemActionListener {
    final RichUserListFragment fragment;

    AdapterActionListener(RichUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, RichUserData data) {
        fragment.hideActions();
    }

    @Override
    public void onTextChat(int position, RichUserData data) {
        fragment.hideActions();
        // A null row skips the chat, though hideActions has already run.
        if (data != null) {
            new AvChatChecker(fragment.activity, String.valueOf(data.getUserId()),2).start();
        }
    }

    @Override
    public void onSingleChat(int position, RichUserData data) {
        fragment.hideActions();
        if (data != null) {
            ChatSingleUiController.startChat(fragment.activity, data.getUserId(), data.getNickName(),data.getPhoto(), -1, fragment.pageNavigator);
        }
    }

    @Override
    public void onVoiceChat(int position, RichUserData data) {
        fragment.hideActions();
        if (data != null) {
            new AvChatChecker(fragment.activity, String.valueOf(data.getUserId()),1).start();
        }
    }

}
