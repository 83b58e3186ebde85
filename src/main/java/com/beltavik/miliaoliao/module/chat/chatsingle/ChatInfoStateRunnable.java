/*
 * Runs on the UI thread after a text send and reacts to the chat state that the send reply
 * carries.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfo;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPageHelper;

class ChatInfoStateRunnable implements Runnable {
    final ChatSingleUiController controller;
    final ChatInfo info;

    ChatInfoStateRunnable(ChatSingleUiController controller, ChatInfo info) {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void run() {
        // State 0 with goto data shows the redirect dialog, and state 1 clears the typed text. The
        // input is kept for any other state and when no menu is set.
        if (info.getState() == 0 && info.getGotoData() != null) {
            // 状态0表示不能对话
            DlgAndGoPageHelper.showDlgAndGoPage(controller.context, info.getGotoData());
        } else if (info.getState() == 1 && controller.inputMenu != null) {
            controller.inputMenu.clearInput();
        }
    }
}
